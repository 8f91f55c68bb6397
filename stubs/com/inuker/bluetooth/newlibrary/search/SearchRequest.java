// Stand-in for the BluetoothKit fork (com.inuker.bluetooth.newlibrary), a BLE client library no registry serves.
package com.inuker.bluetooth.newlibrary.search;

public class SearchRequest {
    public int leDuration;
    public int leTimes;
    public int classicDuration;
    public int extraLeDuration;

    public static class b_2 {
        private final SearchRequest request = new SearchRequest();

        /** Low-energy search of the given length (ms), repeated the given number of times. */
        public b_2 d(int duration, int times) {
            request.leDuration = duration;
            request.leTimes = times;
            return this;
        }

        /** Classic search of the given length (ms). */
        public b_2 b(int duration) {
            request.classicDuration = duration;
            return this;
        }

        /** One more low-energy search of the given length (ms). */
        public b_2 c(int duration) {
            request.extraLeDuration = duration;
            return this;
        }

        public SearchRequest a() {
            return request;
        }
    }
}

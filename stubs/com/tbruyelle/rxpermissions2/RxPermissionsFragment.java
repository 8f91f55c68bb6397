// Stand-in for RxPermissions 2's RxPermissionsFragment (com.tbruyelle.rxpermissions2): a headless
// fragment that makes the framework permission request and hands its answer to the waiting subject.
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;

    private final Map<String, PublishSubject<Boolean>> waiting = new HashMap<>();

    Observable<Boolean> request(String[] permissions) {
        PublishSubject<Boolean> subject = PublishSubject.create();
        // Requests are matched to answers by the comma-joined permission list in the order given,
        // unlike the library, which keeps one subject per permission.
        waiting.put(String.join(",", permissions), subject);
        requestPermissions(permissions, REQUEST_CODE);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        PublishSubject<Boolean> subject = waiting.remove(String.join(",", permissions));
        if (subject == null) {
            return;
        }
        boolean granted = grantResults.length == permissions.length;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        subject.onNext(granted);
        subject.onComplete();
    }
}

/*
 * Wraps a response body so that every read of its stream posts a DownloadProgress event on
 * EventBus with the percent and total length. Length and media type are passed through from the
 * wrapped body.
 */
package ring;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import org.greenrobot.eventbus.EventBus;

class ProgressResponseBody extends ResponseBody {

    private BufferedSource bufferedSource;
    private ResponseBody body;

    public ProgressResponseBody(ResponseBody body) {
        this.body = body;
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public BufferedSource source() {
        // The wrapping source is built once and cached, so repeated source() calls share one
        // buffer and one running byte count.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(body.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {

            long bytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long readBytes = super.read(sink, byteCount);

                // The -1 returned at end of stream is not added, so bytesRead stays the number of
                // bytes delivered. Events are posted on whichever thread reads, and the final -1
                // read sends none.
                bytesRead += readBytes != -1 ? readBytes : 0;
                //post progress event
                if (readBytes != -1) {
                    // Example: 512 of 2048 bytes read gives 25.
                    // Unknown length (-1) gives -1, matching total.
                    long length = body.contentLength();
                    int percent = length > 0 ? (int) (bytesRead * 100f / length) : -1;
                    int total = (int) contentLength();
                    DownloadProgress event = new DownloadProgress();
                    event.percent = percent;
                    event.total = total;
                    EventBus.getDefault().post(event);
                }
                return readBytes;
            }
        };
    }
}

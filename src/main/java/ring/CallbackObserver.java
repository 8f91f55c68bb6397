/*
 * Adapts an RxJava Observer to two callbacks: each emitted item goes to onResult, an error goes to
 * onFailure, and completion is ignored.
 */
package ring;

import io.reactivex.Observer;

abstract class CallbackObserver<T> implements Observer<T> {

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    protected abstract void onFailure(Throwable e);

    protected abstract void onResult(T t);
}

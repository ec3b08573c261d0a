package app.ads;

import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps a view in step with an observable value: the callback runs once at bind time with the
 * current value, then on every change while the view is attached to a window.
 */
public class ObservableBinder {

    public interface Callback<V, E> {
        void onChanged(V view, E event);
    }

    /**
     * A source of change events. getValue is what a newly bound view starts from. onActive and
     * onInactive run when the first observer comes and the last one goes.
     */
    public abstract static class Observable<E> {
        public interface Observer<E> {
            void onChanged(E event);
        }

        private final List<Observer<E>> observers = new CopyOnWriteArrayList<>();

        public abstract E getValue();

        public void addObserver(Observer<E> observer) {
            if (!observers.contains(observer)) {
                observers.add(observer);
                if (observers.size() == 1) {
                    onActive();
                }
            }
        }

        public void removeObserver(Observer<E> observer) {
            if (observers.remove(observer) && observers.isEmpty()) {
                onInactive();
            }
        }

        public void notifyChanged(E event) {
            for (Observer<E> observer : observers) {
                observer.onChanged(event);
            }
        }

        protected void onActive() {
        }

        protected void onInactive() {
        }
    }

    public static <V extends View, E> void bind(final V view, final Observable<E> observable, final Callback<V, E> callback) {
        final Observable.Observer<E> observer = new Observable.Observer<E>() {
            @Override
            public void onChanged(E event) {
                callback.onChanged(view, event);
            }
        };
        callback.onChanged(view, observable.getValue());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                observable.addObserver(observer);
                callback.onChanged(view, observable.getValue());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                observable.removeObserver(observer);
            }
        });
        if (view.isAttachedToWindow()) {
            observable.addObserver(observer);
        }
    }
}

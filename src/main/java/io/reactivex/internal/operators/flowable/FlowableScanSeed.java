/*
 * A Flowable operator whose subscriber doubles as an AtomicInteger counter that serializes its
 * drain work. The terminal signals onError and onComplete set the volatile done flag and then call
 * drain, and drain goes on only for the caller that raises the counter from zero. subscribeActual
 * hands any Throwable raised in its try block to Exceptions.a and then signals it to s through
 * EmptySubscription.error.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscription;

public final class FlowableScanSeed<T, R> extends AbstractFlowableWithUpstream<T, R> {
    protected FlowableScanSeed() {
        super(null);
    }

    @Override
    public final void subscribeActual(FlowableSubscriber s) {
        try {
            throw null;
        } catch (Throwable ex) {
            Exceptions.a(ex);
            EmptySubscription.error(ex, s);
        }
    }

    /**
     * The inherited int counts pending drain requests: the caller that moves it from zero owns the
     * drain, and later callers only raise it.
     */
    public static final class ScanSeedSubscriber<T, R> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {

        private static final long serialVersionUID = -1776795561228106469L;

        /**
         * Set by the first terminal signal; after that, onNext returns at once and a second
         * onError is diverted.
         */
        public volatile boolean done;

        public Subscription upstream;

        public final void drain() {
            // Only the caller that moves the counter from zero drains.
            if (getAndIncrement() == 0) {
                throw null;
            }
        }

        @Override
        public void request(long n) {
            // Amounts that SubscriptionHelper.validate rejects skip the rest of the method.
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.a(null, n);
                throw null;
            }
        }

        @Override
        public void cancel() {
            // Upstream is cancelled before the counter check, whether or not this call wins the
            // drain.
            upstream.cancel();
            if (getAndIncrement() == 0) {
                throw null;
            }
        }

        @Override
        public void onSubscribe(Subscription s) {
            // A second subscription fails this check because upstream is already set, so it is not
            // stored.
            if (SubscriptionHelper.validate(upstream, s)) {
                this.upstream = s;
                throw null;
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            try {
                throw null;
            } catch (Throwable ex) {
                // A failure while handling an item cancels upstream and goes through onError,
                // which sets done so no later item is handled.
                Exceptions.a(ex);
                upstream.cancel();
                onError(ex);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // An error that arrives after termination is passed to RxJavaPlugins.b instead of
                // downstream.
                RxJavaPlugins.b(t);
                return;
            }

            // done is written before drain so that the thread doing the drain sees the terminal
            // state.
            done = true;

            drain();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }

            done = true;

            drain();
        }
    }
}

/*
 * A parallel operator whose rail subscribers share one abstract base that is at once an
 * AtomicInteger counter, a downstream Subscription and a Runnable. Upstream signals and downstream
 * requests first record state in the volatile done and cancelled flags and the error field. They
 * then try to raise the counter from zero, and only the caller that does so goes on.
 * RunOnSubscriber and RunOnConditionalSubscriber each add onSubscribe and run to this shared base.
 */
package io.reactivex.internal.operators.parallel;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.schedulers.SchedulerMultiWorkerSupport;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.parallel.ParallelFlowable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscription;

public final class ParallelRunOn<T> extends ParallelFlowable<T> {
    /**
     * The inherited int works as a work-in-progress count: any signal that finds it at zero takes
     * the turn, and any other signal only raises it.
     */
    public static abstract class BaseRunOnSubscriber<T> extends AtomicInteger
            implements FlowableSubscriber<T>, Subscription, Runnable {

        private static final long serialVersionUID = 9222303586456402150L;

        public Subscription upstream;

        /**
         * Keeps cancel to one effective call; it is volatile so other threads see it without
         * locking.
         */
        public volatile boolean cancelled;

        public volatile boolean done;
        /**
         * onError writes this before the volatile done, so any thread that reads done as true also
         * sees the error.
         */
        public Throwable error;

        public int prefetchCount;

        @Override
        public final void onNext(T t) {
            // Items arriving after a terminal signal are dropped.
            if (done) {
                return;
            }

            throw null;
        }

        @Override
        public final void onError(Throwable t) {
            if (done) {
                // A second terminal error is not sent downstream; it goes to RxJavaPlugins.b
                // instead.
                RxJavaPlugins.b(t);
                return;
            }

            error = t;
            done = true;

            // onError and onComplete both set done before touching the counter, so whoever holds
            // the turn sees the terminal state.
            if (getAndIncrement() == 0) {
                throw null;
            }
        }

        @Override
        public final void onComplete() {
            if (done) {
                return;
            }

            done = true;

            if (getAndIncrement() == 0) {
                throw null;
            }
        }

        @Override
        public final void request(long n) {
            // Requests that SubscriptionHelper.validate rejects leave the counter untouched.
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.a(null, n);
                if (getAndIncrement() == 0) {
                    throw null;
                }
            }
        }

        @Override
        public final void cancel() {
            // Only the first call cancels upstream; repeat calls find the flag set and do nothing.
            if (!cancelled) {
                cancelled = true;

                upstream.cancel();

                throw null;
            }
        }
    }

    public static final class RunOnSubscriber<T> extends BaseRunOnSubscriber<T> {

        private static final long serialVersionUID = 1075119423897941642L;

        @Override
        public void onSubscribe(Subscription s) {
            // Stores the subscription only if none was set before.
            if (SubscriptionHelper.validate(upstream, s)) {
                this.upstream = s;

                throw null;
            }
        }

        @Override
        public void run() {
            throw null;
        }
    }

    public static final class RunOnConditionalSubscriber<T> extends BaseRunOnSubscriber<T> {

        private static final long serialVersionUID = 1075119423897941642L;

        @Override
        public void onSubscribe(Subscription s) {
            // Same guard as RunOnSubscriber: a second onSubscribe fails the check and is not
            // stored.
            if (SubscriptionHelper.validate(upstream, s)) {
                this.upstream = s;

                throw null;
            }
        }

        @Override
        public void run() {
            throw null;
        }
    }

    /**
     * Declared without static, so each instance is tied to an enclosing ParallelRunOn.
     */
    public final class MultiWorkerCallback implements SchedulerMultiWorkerSupport.WorkerCallback {
    }
}

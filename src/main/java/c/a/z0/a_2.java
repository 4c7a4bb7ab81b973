/*
 * Connection-based stream whose overloads funnel into a few core methods. The timed a overloads
 * validate their arguments and wrap this stream into a p2 with a subscriber count, delay, unit and
 * scheduler, after e() swaps an i2 for an h2. They default the count to 1 and the scheduler to
 * c.a.e1.b_2.a(). Subclasses supply a(connection), which the count-based overload calls at once
 * for a non-positive count and c() calls with a g_2 consumer.
 */
package c.a.z0;

import c.a.b0;
import c.a.j0;
import c.a.t0.d_2;
import c.a.t0.f_2;
import c.a.t0.h_2;
import c.a.u0.c_2;
import c.a.y0.e.e.h2;
import c.a.y0.e.e.i2;
import c.a.y0.e.e.k;
import c.a.y0.e.e.p2;
import app.rx.util.g_2;

import java.util.concurrent.TimeUnit;

public abstract class a_2<T>
extends b0<T> {
    @d_2
    @h_2("custom")
    public final b0<T> a(long time, TimeUnit unit, j0 scheduler) {
        return this.a(1, time, unit, scheduler);
    }

    @d_2
    @h_2("custom")
    public final b0<T> a(int subscriberCount, long time, TimeUnit unit, j0 scheduler) {
        c.a.y0.b.b_2.a(subscriberCount, "subscriberCount");
        c.a.y0.b.b_2.a(unit, "unit is null");
        c.a.y0.b.b_2.a(scheduler, "scheduler is null");
        return c.a.c1.a_2.a(new p2(this.e(), subscriberCount, time, unit, scheduler));
    }

    @f_2
    public b0<T> a(int subscriberCount, @f_2 c.a.x0.g_2<? super c_2> connection) {
        // A count of zero or less connects immediately, before anything subscribes, and returns
        // this stream itself; a positive count hands the callback to k instead.
        if (subscriberCount <= 0) {
            this.a(connection);
            return c.a.c1.a_2.a(this);
        }
        return c.a.c1.a_2.a(new k(this, subscriberCount, connection));
    }

    public abstract void a(@f_2 c.a.x0.g_2<? super c_2> connection);

    @d_2
    @h_2("none")
    @f_2
    public b0<T> d() {
        return c.a.c1.a_2.a(new p2(this.e()));
    }

    @f_2
    public b0<T> a(int subscriberCount) {
        return this.a(subscriberCount, c.a.y0.b.a_2.d());
    }

    @d_2
    @h_2("io.reactivex:computation")
    public final b0<T> a(long time, TimeUnit unit) {
        return this.a(1, time, unit, c.a.e1.b_2.a());
    }

    @d_2
    @h_2("io.reactivex:computation")
    public final b0<T> a(int subscriberCount, long time, TimeUnit unit) {
        return this.a(subscriberCount, time, unit, c.a.e1.b_2.a());
    }

    @f_2
    public b0<T> b() {
        return this.a(1);
    }

    private a_2<T> e() {
        if (this instanceof i2) {
            return c.a.c1.a_2.a(new h2(((i2) this).a()));
        }
        return this;
    }

    /**
     * Passes a fresh g_2 into a(connection) and returns whatever its m field holds once that call
     * returns.
     */
    public final c_2 c() {
        g_2 consumer = new g_2();
        this.a(consumer);
        return consumer.m;
    }

    @d_2
    @h_2("none")
    public final b0<T> b(int subscriberCount) {
        // Uses a zero delay in nanoseconds with the c.a.e1.b_2.g() scheduler.
        return this.a(subscriberCount, 0L, TimeUnit.NANOSECONDS, c.a.e1.b_2.g());
    }

}

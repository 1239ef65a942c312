package unnamed;

import android.content.Context;

public abstract class AbstractLoader<T> extends ql<T> {
    protected T value;
    public AbstractLoader(Context context) {
        super(context);
    }

    // Keeps the latest result before handing it to the base class.
    @Override
    public final void a(T value) {
        this.value = value;

        if (i) {
            super.a(this.value);
        }
    }

    // Passes on a cached result; calls i() when l was set or nothing is cached.
    @Override
    public final void g() {
        if (value != null) {
            a(value);
        }

        final boolean force = l;
        l = false;
        m |= force;

        if (force || value == null) {
            i();
        }
    }

    @Override
    public void k() {
        h();
    }

    @Override
    public void m() {
        super.m();
        k();

        if (value != null) {
            this.value = null;
        }
    }
}

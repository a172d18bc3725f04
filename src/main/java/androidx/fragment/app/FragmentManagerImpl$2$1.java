package androidx.fragment.app;

/**
 * Runnable that reads everything through outer, which only the constructor sets.
 */
class FragmentManagerImpl$2$1 implements Runnable {
    final FragmentManagerImpl$2 outer;

    @Override
    public void run() {
        if (outer.val$c.i() != null) {
            outer.val$c.a1(null);
            outer.this$0.K0(outer.val$c, outer.val$c.E(), 0, 0, false);
        }
    }

    FragmentManagerImpl$2$1(FragmentManagerImpl$2 fragmentManagerImpl$2) {
        outer = fragmentManagerImpl$2;
    }
}

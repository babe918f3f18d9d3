package app.ui.listeners2;

/**
 * The value must be an e.x.c0, otherwise the cast throws.
 */
public final class ThreadListObserver implements e.s.u_2 {

    public final StickerPickerFragment.StickerAdapter owner;

    public ThreadListObserver(StickerPickerFragment.StickerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        e.x.c0 list = (e.x.c0) o;
        owner.a_4.f(list);
    }
}

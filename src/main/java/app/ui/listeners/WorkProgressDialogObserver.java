package app.ui.listeners;

/**
 * Calls dialog.a() once the observed job reaches CANCELLED, FAILED or SUCCEEDED. All other states
 * are ignored.
 */
public final class WorkProgressDialogObserver implements e.s.u_2 {
    public final g.s.a.e_2 dialog;

    public WorkProgressDialogObserver(g.s.a.e_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(Object o) {
        e.k0.r_2 workInfo = (e.k0.r_2) o;
        e.k0.r_2.a state = workInfo.b;
        if (state == e.k0.r_2.a.CANCELLED || state == e.k0.r_2.a.FAILED || state == e.k0.r_2.a.SUCCEEDED) {
            dialog.a();
        }
    }
}

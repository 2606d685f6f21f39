/* Stand-in for the pager-bottom-tab-strip library's selection listener (no registry serves it). */
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {

    void onSelected(int index, int old);

    void onRepeat(int index);
}

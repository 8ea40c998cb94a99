/*
 * Stand-in for the ad network's SDK, which no registry serves (see README): only the members
 * that the app calls. A banner here is a plain grey strip.
 */
package net.youmi.android.banner;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AdSize adSize) {
        super(context);
        setBackgroundColor(0xFF607D8B);
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }
}

package com.galravan.authbase;

import android.content.Context;
import android.text.TextUtils;

public class Utils {
    /**
     * The id of the app's drawable of that name, 0 when the name is empty or unknown.
     */
    public static int getResourceId(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

// Stand-in for com.duolingo.open:rtl-viewpager's RtlViewPager (not on Maven Central): a plain androidx
// ViewPager; pages keep their left-to-right order in right-to-left layouts.
package com.duolingo.open.rtlviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class RtlViewPager extends ViewPager {
    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

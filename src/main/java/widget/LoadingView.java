/*
 * A FrameLayout that, when built from XML, inflates the loading-layer layout into itself.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import hk.calvovia.sgyj.lm.databinding.WidgetLoadViewBinding;

/**
 * 遊戲畫面的加載層：把 widget_load_view 填進自己
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToParent true the inflated views become children of this view instead of a
        // detached tree.
        WidgetLoadViewBinding.inflate(LayoutInflater.from(context), this, true);
    }
}

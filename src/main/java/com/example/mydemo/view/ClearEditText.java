/*
 * EditText that shows a clear icon at its right end while it has text, empties the field when a
 * touch both starts and ends on that icon, and switches between a hint text size and the normal
 * size depending on whether the field is empty. The view registers itself as its own text watcher,
 * touch listener and long-click listener. An outside listener passed to setOnTouchListener is
 * stored and called first from onTouch instead of replacing it. These registrations are dropped on
 * detach and restored on attach, and copy/paste handles can be switched off by reflection on each
 * touch-down.
 */
package com.example.mydemo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mydemo.R;

import java.lang.reflect.Field;

@SuppressLint({"AppCompatCustomView", "ClickableViewAccessibility"})
public class ClearEditText extends EditText
        implements TextWatcher,View.OnTouchListener, View.OnLongClickListener{


    // Kept here because setOnTouchListener is overridden; onTouch forwards every event to it.
    private View.OnTouchListener mOnTouchListener;
    // Either the layout's right compound drawable or a tinted default icon; its intrinsic size
    // defines the touch area checked in onTouch.
    private Drawable mClear;
    // 记录点击时的坐标用于判断用户是否点击了删除按钮，规避up时滑动的因素
    private int downX;
    private int downY;
    private boolean show = false; // 记录当前是否已显示删除按钮
    private OnTextClearListener onTextClearListener;
    private AfterTextChangedListener listener;

    private float mTextSize;
    private float mHintTextSize;//记录提示语大小

    /**
     * 复制粘贴功能是否可用，默认是不可用
     */
    private boolean copyAndPasteMenuEnable;

    //是否显示清除图标
    private boolean isShowClearIcon;


    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        isShowClearIcon = ta.getBoolean(R.styleable.ClearEditText_ctShowClearIcon, true);
        // Returns 0 when the attribute is not set, which init treats as "use the normal text
        // size".
        mHintTextSize = ta.getDimensionPixelSize(R.styleable.ClearEditText_ctHintTextSize, 0);
        ta.recycle();//TypedArray是一个共享资源，必须在使用之后回收

        init();

    }

    private void init() {
        //        获取布局文件中设置的清除图标作为默认图标
        Drawable drawableRight = getCompoundDrawables()[2];
        // Index 2 is the right drawable, in left, top, right, bottom order.
        if (null != drawableRight) {
            mClear = drawableRight;
        } else {
            mClear = getResources().getDrawable(R.drawable.icon_clear);
            mClear.setTint(0xFFABB6BE);
        }
        // Bounds must be set here because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, draws with the drawable's existing bounds.
        mClear.setBounds(0, 0, mClear.getIntrinsicWidth(), mClear.getIntrinsicHeight());

        //获得焦点
        setFocusableInTouchMode(true);
        //设置触摸监听
        super.setOnTouchListener(this);
        //设置文字改变监听
        addTextChangedListener(this);
        //长按监听
        setOnLongClickListener(this);
        //禁用长按
        setLongClickable(false);
        //禁用复制粘贴菜单
        setCopyAndPasteMenuEnable(false);

        // Read after the super constructor has applied layout attributes, so this is the layout or
        // default text size in pixels; with no ctHintTextSize the hint size becomes this same
        // value, and empty and filled fields look alike.
        mTextSize = getTextSize();

        // 没有设置的话提示语字体大小不变
        if (mHintTextSize == 0) {
            mHintTextSize = mTextSize;
        }

        // 根据是否有文字决定使用什么字体大小
        setTextSize(TypedValue.COMPLEX_UNIT_PX, TextUtils.isEmpty( getText() )?mHintTextSize:mTextSize);

    }

    // Tints whichever icon init picked, including one taken from the layout, replacing the default
    // grey tint.
    public void setClearIconTint(int color) {
        if (mClear != null) {
            mClear.setTint(color);
        }
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Does not call super, so the view stays its own touch listener and l is reached only
        // through onTouch.
        mOnTouchListener = l;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    // Text size also switches here: e.g. with a 48px text size and a 32px hint size, deleting the
    // last character sets 32px and typing one sets 48px.
    @Override
    public void afterTextChanged(Editable s) {
        //这里要控制一下，防止长度为零时仍然显示清除图标
        //写在这里因为外界也可能调用setText()
        //需要实时改变文字大小
        showClear(s.length() > 0);
        if (listener != null){
            listener.afterTextChanged(s);
        }

        // 根据是否有文字决定使用什么字体大小
        setTextSize(TypedValue.COMPLEX_UNIT_PX, s.length() > 0 ? mTextSize : mHintTextSize);

    }

    public void setShowClearIcon(boolean showClearIcon) {
        isShowClearIcon=showClearIcon;
        Drawable[] drawables = getCompoundDrawables();
        // Shows or hides the icon whether or not there is text, and leaves the show flag
        // unchanged.
        setCompoundDrawables(drawables[0], drawables[1], isShowClearIcon?mClear:null, drawables[3]);
    }


    /**
     * 是否显示清除按钮
     * 当输入框没被选中或者长度为零是不显示清除按钮
     *
     * @param show 是否显示清除按钮
     */
    private void showClear(boolean show) {
        //避免重复调用
        if (this.show != show && isEnabled()&&isShowClearIcon) {
            Drawable[] drawables = getCompoundDrawables();
            setCompoundDrawables(drawables[0], drawables[1], show ? mClear : null, drawables[3]);
            // Recorded only when the drawable actually changes; while disabled or with the icon
            // turned off, nothing changes and show keeps its old value.
            this.show = show;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (mOnTouchListener != null) {
            // The outside listener's return value is ignored, so it cannot consume the event.
            mOnTouchListener.onTouch(v, event);
        }

        switch(event.getAction()){
            case MotionEvent.ACTION_UP:

                int x = (int) event.getX();
                int y = (int) event.getY();
                // Icon area is the right edge inside the end padding, centred vertically; e.g. a
                // 600x120 view with 24px end padding and a 48x48 icon gives the rectangle
                // (528,36)-(576,84).
                int right = getMeasuredWidth() - getPaddingEnd();
                int verticalCenter = (int) (getMeasuredHeight() / 2f);
                //计算清除图标绘制范围的矩形框
                Rect rect = new Rect(
                    right - mClear.getIntrinsicWidth(),
                        (int) (verticalCenter - mClear.getIntrinsicHeight() / 2f),
                    right,
                        (int) (verticalCenter + mClear.getIntrinsicHeight() / 2f)
                );

                //必须是在按下和抬起都在一块
                if (rect.contains(downX, downY) && rect.contains(x, y)&&isShowClearIcon) {
                    setText("");//含有自动将show--false
                    if (onTextClearListener != null) onTextClearListener.onClear();
                    // Returning true consumes the up event, so the EditText's own touch handling
                    // does not also process this tap.
                    return true;

                }
                break;

            case MotionEvent.ACTION_DOWN:
                // Saved so the up branch can require both down and up inside the icon; a drag that
                // starts elsewhere and ends on the icon does not clear.
                downX = (int) event.getX();
                downY = (int) event.getY();

                // Runs on every touch-down while copy/paste is off, which init sets as the
                // default.
                if (!this.copyAndPasteMenuEnable) {
                    // 禁用粘贴复制菜单
                    this.setInsertionDisabled();
                }
                break;
        }

        return false;
    }

    public void addOnTextClearListener(OnTextClearListener listener) {
        onTextClearListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        //当组件获得焦点时才显示清除按钮
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The result depends only on text length and the enabled and icon flags; focus itself is
        // not part of the check.
        showClear(getText().length() > 0);
    }

    /**
     * 设置复制粘贴功能是否可用，若不可用，则按下时禁用编辑器的插入和选择
     * @param copyAndPasteMenuEnable 是否启用
     */
    public void setCopyAndPasteMenuEnable(boolean copyAndPasteMenuEnable) {
        this.copyAndPasteMenuEnable = copyAndPasteMenuEnable;
    }

    /**
     * 使用反射禁用编辑框的插入和选择控制器，从而屏蔽复制粘贴菜单
     */
    private void setInsertionDisabled() {
        try {
            // Reads the TextView's private editor and turns off its insertion and selection
            // controllers; any exception is caught and printed, and the touch continues normally.
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(this);

            Class<?> editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass
                    .getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);

            Field mSelectionControllerEnabledField = editorClass
                    .getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editorObject, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Listeners are removed on detach; onAttachedToWindow adds them again.
        removeTextChangedListener(this);
        setOnLongClickListener(null);

        super.setOnTouchListener(null);
        // mOnTouchListener is also cleared, so an outside touch listener must be set again after
        // the view is reattached.
        mOnTouchListener = null;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores what onDetachedFromWindow removed, as init set it. Removing first keeps the
        // watcher from being added twice on the first attach.
        removeTextChangedListener(this);
        addTextChangedListener(this);
        setOnLongClickListener(this);
        // setOnLongClickListener makes the view long-clickable, so long clicks are turned off
        // again after it.
        setLongClickable(false);
        super.setOnTouchListener(this);
    }

    //long click callback method
    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unhandled.
        return false;
    }

    /**
     * 注册软件删除内容后的监听 用于根据内容是否为空来进行一些操作,例如是否显示提示信息等
     */
    public interface OnTextClearListener {
        void onClear();
    }

    public interface AfterTextChangedListener {
        /**
         * Called from afterTextChanged after the icon update and before the text size changes.
         */
        void afterTextChanged(Editable s);
    }

    public void setOnAfterTextChangedListener(AfterTextChangedListener listener){
        // Only one listener is kept; a new call replaces the previous one, as
        // addOnTextClearListener also does.
        this.listener=listener;
    }

}

/*
 * List view that lets a finger press inside a row's check box column and then drag across rows,
 * toggling each check box it crosses. Each row must hold a view tagged "checkbox_layout" whose
 * first child is the CheckBox. ACTION_DOWN finds the pressed row and the column's bounds and
 * toggles that row. ACTION_MOVE toggles rows as the finger enters them, undoes the previous row
 * when the drag reverses, and scrolls one row at a time near the top or bottom edge. The per-press
 * fields are reset on each ACTION_DOWN and read by later moves.
 */
package com.pelvatix.base.widgets.scrollselectcheckbox;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

public class CheckBoxListView extends ListView {
    private float checkBoxLeft = -1;        //复选框边界
    private int checkBoxWidth = -1;
    private int firstVisiblePosition = -1;  //第一个可见Item的Position
    private int downPosition = -1;          //按下时被点击Item的Position
    private int prePosition = -1;
    private int currentPosition = -1;
    private int lastTouchY;                 //上一次手指所停留的位置Y坐标
    private boolean isTouchingCheckBox = false;
    /**
     * Gates toggleDownCheckBox so the pressed row flips at most once per press.
     */
    private boolean canToggleDown = true;

    private int scrollSpeed = 1;
    private boolean isMovingUp = false;
    private boolean isFirstMove = false;
    private int itemHeight;
    private int scrollCount = 0;

    public CheckBoxListView(Context context) {
        super(context);
    }

    public CheckBoxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the constructor used for XML inflation forces MATCH_PARENT in both directions.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutParams);
    }

    public void setScrollSpeed(int speed) {
        // Values below 1 are ignored, so the speed stays at least 1.
        if (speed < 1) {
            return;
        }
        this.scrollSpeed = speed;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Visible bounds are read again for every event, because scrolling during a drag changes
        // them.
        firstVisiblePosition = this.getFirstVisiblePosition();
        int lastVisiblePosition = this.getLastVisiblePosition();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float touchX = ev.getX();
                int touchY = lastTouchY = (int) ev.getY();
                canToggleDown = true;
                // Each press starts outside the check box column until it is found to be inside.
                isTouchingCheckBox = false;
                currentPosition = downPosition = pointToPosition((int) touchX, touchY);//通过点击的坐标，获取当前触摸的Item的Position
                prePosition = downPosition;

                // A press outside the rows, where pointToPosition gives -1, is left to the normal
                // ListView handling.
                if (downPosition < firstVisiblePosition || downPosition > lastVisiblePosition) {
                    break;
                }

                /*******************************************************************************/
                /***********判断点击是否在CheckBox的区域内***************************************************/
                /*******************************************************************************/
                View downItemView = getChildAt(downPosition - firstVisiblePosition);
                if (downItemView == null) {
                    Log.e("CheckBoxListView", "dispatchTouchEvent--> ", new Throwable("Cannot get item view!"));
                    break;
                }

                // Stored for the drag, though nothing in this class reads it.
                itemHeight = downItemView.getHeight();

                View view = downItemView.findViewWithTag("checkbox_layout");    //获取CheckBoxLayout
                if (view == null || view.getVisibility() != View.VISIBLE) {
                    isTouchingCheckBox = false;
                    Log.e("CheckBoxListView", "dispatchTouchEvent--> ", new Throwable("Cannot get CheckBoxContainer!"));
                    break;
                }

                checkBoxWidth = view.getWidth();
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // The column's left edge comes from screen coordinates and is compared with the
                // event's x value below.
                checkBoxLeft = location[0];

                if (touchX < checkBoxLeft || touchX > checkBoxLeft + checkBoxWidth) {
                    isTouchingCheckBox = false;
                    break;
                }

                isTouchingCheckBox = true;
                // The pressed row flips at once, before any move, so a plain tap also toggles it.
                toggleDownCheckBox();

                // The first row change after the press sets the drag direction instead of testing
                // for a reversal.
                isFirstMove = true;

                // Consuming the press keeps ListView from starting its own scroll or click, so
                // later moves arrive here.
                return true;    //消费此事件
            case MotionEvent.ACTION_UP:
                if (isTouchingCheckBox) {
                    // Ends a check box drag and restarts the three-event scroll cycle for the next
                    // one.
                    scrollCount = 0;
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                currentPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // Moves that began outside the column, or that fall between rows where
                // pointToPosition gives -1, get the normal scrolling.
                if (!isTouchingCheckBox || -1 == firstVisiblePosition || -1 == currentPosition || -1 == lastVisiblePosition) {
                    break;
                }

                // Acts only once per row change and only while the finger stays within the
                // column's x range.
                if (currentPosition != prePosition && x >= checkBoxLeft && x <= checkBoxLeft + checkBoxWidth) {

                    Log.d("CheckBoxListView", "********************************dispatchTouchEvent********************************");
                    Log.d("CheckBoxListView", "dispatchTouchEvent: MOVE mPrePosition : " + prePosition);
                    Log.d("CheckBoxListView", "dispatchTouchEvent--> MOVE mCurrentPosition: " + currentPosition);
                    Log.d("CheckBoxListView", "dispatchTouchEvent--> MOVE mFirstVisiblePosition: " + firstVisiblePosition);
                    Log.d("CheckBoxListView", "dispatchTouchEvent: mUpOrDown: " + isMovingUp);
                    Log.d("CheckBoxListView", "********************************dispatchTouchEvent********************************");

                    if (isFirstMove) {
                        isFirstMove = false;
                        if (y >= lastTouchY) {
                            isMovingUp = false;
                        } else {
                            isMovingUp = true;
                        }
                    } else {
                        // A reversal undoes the row being left. Example: press row 5, drag down to
                        // 6 and then 7, and all three are checked. Moving back to 6 gives 6 < 7
                        // while isMovingUp is false, so row 7 is toggled back, the direction
                        // becomes up, and row 6 is then toggled too.
                        if (currentPosition > prePosition && isMovingUp) {
                            toggleCheckBoxAt(prePosition - firstVisiblePosition);
                            isMovingUp = false;
                        } else if (currentPosition < prePosition && !isMovingUp) {
                            toggleCheckBoxAt(prePosition - firstVisiblePosition);
                            isMovingUp = true;
                        }
                    }
                    // The row just entered always flips, whether or not a reversal was handled
                    // above.
                    toggleCheckBoxAt(currentPosition - firstVisiblePosition);
                }

                // Touching one of the last two visible rows while moving down scrolls the list by
                // one row.
                if (currentPosition >= lastVisiblePosition - 1 && y > lastTouchY) {
                    // Scrolls only when the count is 0, 3, 6 and so on, so one row moves per three
                    // qualifying move events.
                    if ((0 == scrollCount % 3)) {
                        setSelection(firstVisiblePosition + 1);
                    }
                    scrollCount++;
                } else if (currentPosition <= firstVisiblePosition && y < lastTouchY) {
                    if ((0 == scrollCount % 3)) {
                        setSelection(firstVisiblePosition - 1);
                    }

                    scrollCount++;
                }

                //记录手指本次滑动的位置
                lastTouchY = y;
                // Saved for the next move's row change and direction tests.
                prePosition = currentPosition;
                // Consuming the move keeps ListView's own scrolling off while a check box drag
                // runs.
                return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Takes a child index among the visible rows, not an adapter position. Callers subtract the
     * first visible position first.
     */
    public void toggleCheckBoxAt(int position) {
        // An index outside the current children leaves every check box unchanged.
        if (position < 0 || position >= this.getChildCount()) {
            return;
        }

        View itemView = this.getChildAt(position);
        if (itemView != null) {
            ViewGroup checkBoxLayout = (ViewGroup) itemView.findViewWithTag("checkbox_layout");
            if (checkBoxLayout != null) {
                // The CheckBox is expected as the first child of the tagged layout.
                CheckBox checkBox = (CheckBox) checkBoxLayout.getChildAt(0);
                if (checkBox != null) {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                }
            }
        }
    }

    private void toggleDownCheckBox() {
        // Does nothing if the press already toggled a row or the pressed row is above the visible
        // range.
        if (!canToggleDown || downPosition < firstVisiblePosition) {
            return;
        }

        View downItemView = getChildAt(downPosition - firstVisiblePosition);
        if (downItemView != null) {
            ViewGroup checkBoxLayout = (ViewGroup) downItemView.findViewWithTag("checkbox_layout");
            if (checkBoxLayout != null) {
                CheckBox checkBox = (CheckBox) checkBoxLayout.getChildAt(0);
                if (checkBox != null) {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                }
            }
        }

        canToggleDown = false;
    }
}

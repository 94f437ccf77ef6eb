/*
 * Wraps a PopupWindow that offers take-photo, pick-photo and cancel buttons inflated from
 * pop_select_pic. The two photo buttons report to the caller's listener, while cancel dismisses
 * the popup itself. The window spans the full width, wraps its content height, takes focus and
 * closes on an outside touch. Nothing here closes the popup after a photo choice, so the caller's
 * listener has to call dismiss when it is done.
 */
package com.peldevik.thumb.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.peldevik.thumb.R;

/**
 * 选择图片的弹出框：拍照、从相册选择、取消
 */
public class SelectPicPopupWindow {
    private final PopupWindow popupWindow;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        popupWindow = new PopupWindow(context);
        // With a null root, the layout's own layout_width and layout_height are not applied, so
        // the window size comes only from setWidth and setHeight below.
        View menuView = LayoutInflater.from(context).inflate(R.layout.pop_select_pic, null);
        Button btnTakePhoto = (Button) menuView.findViewById(R.id.btn_take_photo);
        Button btnPickPhoto = (Button) menuView.findViewById(R.id.btn_pick_photo);
        Button btnCancel = (Button) menuView.findViewById(R.id.btn_cancel);
        // 取消按钮关闭弹出框
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // Both buttons share one listener, so it has to tell them apart by the clicked view, for
        // example by its id.
        btnTakePhoto.setOnClickListener(itemsOnClick);
        btnPickPhoto.setOnClickListener(itemsOnClick);

        popupWindow.setContentView(menuView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup receives key events, so the back key dismisses it instead of reaching
        // the activity.
        popupWindow.setFocusable(true);
        // 有背景时点外部可关闭
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    // 只收 View 的锚点：调用处的 findViewById 是泛型的，PopupWindow 自带的重载会有歧义
    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}

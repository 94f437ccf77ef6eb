/*
 * Shows a form for one reward entry: name, detail, amount, count, a day count picked from a wheel
 * and an express-delivery switch. When started with a "backfor" extra the form is prefilled for
 * editing; without one it starts empty with the switch on. On complete the inputs are checked in a
 * fixed order, a new ReportEntity is built, placed back into the starting intent and returned with
 * setResult before finishing. The back button finishes without a result, which the caller reads as
 * "nothing changed".
 */
package com.peldevik.thumb.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.ProjectBean;
import com.peldevik.thumb.view.SwitchImageView;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class AddBackforDetailActivity extends BaseActivity {


    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.complete)
    TextView complete;
    @InjectView(R.id.backfor_name)
    EditText backforName;
    @InjectView(R.id.backfor_detail)
    EditText backforDetail;
    @InjectView(R.id.backfor_money)
    EditText backforMoney;
    @InjectView(R.id.backfor_count)
    EditText backforCount;
    @InjectView(R.id.isexpressage)
    SwitchImageView isexpressage;
    @InjectView(R.id.rl_date)
    RelativeLayout rlDate;
    @InjectView(R.id.backfor_date)
    TextView backforDate;

    private View.OnClickListener listener;
    private View.OnFocusChangeListener focusChangeListener;
    /**
     * The intent that started this screen. It is reused as the result, so putExtra on "backfor"
     * overwrites the entry that came in.
     */
    private Intent intent;
    private WheelView wv;
    /**
     * Day counts offered by the date wheel, as strings because the wheel shows and returns them as
     * text.
     */
    private List<String> nubList;
    /**
     * Set when the wheel dialog is confirmed or from the prefilled entry's day count; null for a
     * new entry until a date is picked.
     */
    private String backforDate_;//回报预计日期

    @Override
    protected int initContentView() {
        return R.layout.activity_add_backfor_detail;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        intent = getIntent();
        ProjectBean.ReportEntity backfor = (ProjectBean.ReportEntity) intent.getSerializableExtra("backfor");
        // A null extra means a new entry. For an edit, numbers are shown as text and the day label
        // gets a " 天" suffix, while backforDate_ keeps only the bare number for the later
        // parseInt.
        if (backfor != null) {
            backforName.setText(backfor.backName);
            backforDetail.setText(backfor.backDetail);
            backforMoney.setText(backfor.moneyCount + "");
            backforCount.setText(backfor.backCount + "");
            backforDate.setText(backfor.backDate + " 天");
            backforDate_ = backfor.backDate + "";
            isexpressage.setSwitchStatus(backfor.isexpressage);
        } else {
            // A new entry starts with express delivery switched on.
            isexpressage.setSwitchStatus(true);
        }
        nubList = new ArrayList<>();
        nubList.add("30");
        nubList.add("60");
        nubList.add("90");
    }

    @Override
    protected void initListener() {
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.back:
                        finish();
                        break;
                    case R.id.complete:
                        // Inputs are trimmed first, so text made only of spaces counts as empty.
                        // The checks run in the order name, detail, amount, date, count, and the
                        // first failing one shows its toast and returns without a result.
                        String backforName_ = backforName.getText().toString().trim();
                        String backforDetail_ = backforDetail.getText().toString().trim();
                        String backforMoney_ = backforMoney.getText().toString().trim();
                        String backforCount_ = backforCount.getText().toString().trim();
                        if (TextUtils.isEmpty(backforName_) || "".equals(backforName_)) {
                            Toast.makeText(context, "回报名称不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(backforDetail_) || "".equals(backforDetail_)) {
                            Toast.makeText(context, "回报内容不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(backforMoney_) || "".equals(backforMoney_)) {
                            Toast.makeText(context, "回报金额不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The date is checked through backforDate_ rather than the label, so a new
                        // entry must have a wheel choice confirmed before it can be saved.
                        if (TextUtils.isEmpty(backforDate_) || "".equals(backforDate_)) {
                            Toast.makeText(context, "回报日期不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(backforCount_) || "".equals(backforCount_)) {
                            Toast.makeText(context, "回报数量不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A fresh object is built instead of changing the one passed in; the
                        // caller swaps it into its list by position.
                        ProjectBean.ReportEntity backforBean = new ProjectBean.ReportEntity();
                        backforBean.backName = backforName_;
                        backforBean.backDetail = backforDetail_;
                        // parseInt throws NumberFormatException for text that is not a base-10
                        // int, for example anything above 2147483647; that is refused with a toast.
                        try {
                            backforBean.moneyCount = Integer.parseInt(backforMoney_);
                            backforBean.backCount = Integer.parseInt(backforCount_);
                        } catch (NumberFormatException e) {
                            Toast.makeText(context, "回报金额或数量填写有误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // backforDate_ holds either a wheel choice such as "60" or the prefilled
                        // entry's day count turned into text.
                        backforBean.backDate = Integer.parseInt(backforDate_);
                        backforBean.isexpressage = isexpressage.getSwitchStatus();
                        intent.putExtra("backfor", backforBean);
                        // Result code 0 equals RESULT_CANCELED; the list screen ignores the code
                        // and checks only whether data came back.
                        setResult(0, intent);
                        finish();
                        break;
                    case R.id.rl_date:
                        // The wheel is built anew on each tap, and wv always points at the latest
                        // one, which is the wheel the confirm button reads.
                        View wheelview = View.inflate(AddBackforDetailActivity.this, R.layout.wheel_view, null);
                        wv = (WheelView) wheelview.findViewById(R.id.wv);
                        wv.setWheelAdapter(new ArrayWheelAdapter(AddBackforDetailActivity.this));
                        wv.setSkin(WheelView.Skin.Holo);
                        wv.setWheelData(nubList);
                        new AlertDialog.Builder(AddBackforDetailActivity.this).setTitle("选择日期").setView(wheelview).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Only the confirm button updates the date. Closing the dialog any
                                // other way keeps the previous value, or null for a new entry.
                                backforDate_ = ((String) wv.getSelectionItem());
                                backforDate.setText(backforDate_ + " 天");
                            }
                        }).show();
                        break;
                    case R.id.isexpressage:
                        // Flips the switch shown on screen; complete later reads its state through
                        // getSwitchStatus.
                        isexpressage.changeSwitchStatus();
                        break;
                }
            }
        };
        focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Acts only when a field gains focus: it clears the hint of the focused field and
                // restores the other field's hint. For example, focusing the detail field blanks
                // its hint and puts hint 1 back on the name field.
                if (b) {
                    switch (view.getId()) {
                        case R.id.backfor_name:
                            backforName.setHint("");
                            backforDetail.setHint(R.string.addbackfor_hint_2);
                            break;
                        case R.id.backfor_detail:
                            backforName.setHint(R.string.addbackfor_hint_1);
                            backforDetail.setHint("");
                            break;
                    }
                }
            }
        };
    }

    @Override
    protected void initData() {
        // Connects the handlers built in initListener, so initListener must have run before this.
        back.setOnClickListener(listener);
        complete.setOnClickListener(listener);
        backforName.setOnFocusChangeListener(focusChangeListener);
        backforDetail.setOnFocusChangeListener(focusChangeListener);
        isexpressage.setOnClickListener(listener);
        rlDate.setOnClickListener(listener);
    }
}

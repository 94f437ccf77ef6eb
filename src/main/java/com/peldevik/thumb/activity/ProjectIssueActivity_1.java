/*
 * Lets the user draft a project: a title and a description, photos from the camera or an album,
 * and an optional voice note recorded by holding a button. Both texts are saved on every edit and
 * restored on start. Next is enabled only while both are non-empty, and it opens
 * ProjectIssueActivity_2 only when at least two photos are chosen. Photos live in the shared
 * Bimp.tempSelectBitmap list, which GridAdapter shows and camera results extend. Recording ties
 * together the touch listener, a Timer thread and the main-thread handler, which share recordTime,
 * isRecoding and timer.
 */
package com.peldevik.thumb.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peldevik.thumb.App;
import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.engin.Record;
import com.peldevik.thumb.pic_helper.AlbumActivity;
import com.peldevik.thumb.pic_helper.Bimp;
import com.peldevik.thumb.pic_helper.FileUtils;
import com.peldevik.thumb.pic_helper.GalleryActivity;
import com.peldevik.thumb.pic_helper.ImageItem;
import com.peldevik.thumb.pic_helper.PublicWay;
import com.peldevik.thumb.pic_helper.Res;
import com.peldevik.thumb.utils.CommonUtil;
import com.peldevik.thumb.view.SelectPicPopupWindow;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shares state with other screens through static fields. Bimp.tempSelectBitmap holds the chosen
 * photos, App.fileYuyin names the voice file, App.comeFrom is set before the album opens, and
 * PublicWay.activityList receives this activity.
 */
public class ProjectIssueActivity_1 extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.back)
    LinearLayout back;
    @InjectView(R.id.tv_next)
    TextView tvNext;
    @InjectView(R.id.yuyin_delete)
    ImageView yuyinDelete;
    @InjectView(R.id.rl_yuyin)
    RelativeLayout rlYuyin;
    @InjectView(R.id.noScrollgridview)
    GridView noScrollgridview;
    @InjectView(R.id.project_issue_yuyin)
    RelativeLayout projectIssueYuyin;
    @InjectView(R.id.project_issue_pic)
    RelativeLayout projectIssuePic;
    @InjectView(R.id.speak_time)
    TextView speakTime;
    @InjectView(R.id.down_tospeak)
    ImageView downTospeak;
    @InjectView(R.id.project_issue_torecord)
    LinearLayout projectIssueTorecord;
    @InjectView(R.id.ll_activity_projectissue)
    LinearLayout llActivityProjectissue;
    @InjectView(R.id.project_titilename)
    EditText projectTitilename;
    @InjectView(R.id.project_details)
    EditText projectDetails;
    /**
     * Message code that GridAdapter's handler treats as a request to refresh the grid; loading is
     * what sends it.
     */
    private final int IMG_DARK = 0x01;
    /**
     * Voice recorder and player. It is created in initView, started and stopped by the touch
     * listener, toggled for playback by a tap on recordYuyin and shut down in onDestroy.
     */
    private Record record;
    @InjectView(R.id.record_yuyin)
    TextView recordYuyin;

    /**
     * True while the recording panel projectIssueTorecord is shown. Every path that hides the
     * panel sets it back to false.
     */
    private boolean yuyinStatus = false;//录音状态
    private GridAdapter adapter; //九宫格适配器

    private String path = "";//文件路径
    /**
     * Runs on the main thread, where the activity is created, and turns each Timer tick into the
     * elapsed-time label. Single digits are zero-padded, so 7 shows "00:07" and 42 shows "00:42".
     * At a count of 1 it also sets the mic image to mc_c again.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        public boolean handleMessage(android.os.Message msg) {
            if (recordTime == 1) {
                downTospeak.setImageResource(R.drawable.mc_c);
            }

            if (recordTime < 10) {
                speakTime.setText("00:0" + recordTime);
            } else {
                speakTime.setText("00:" + recordTime);
            }
            return true;
        }

    });

    private View.OnFocusChangeListener focusChangeListener;
    private TextWatcher textWatcher;
    private View.OnClickListener itemsOnClick;
    private SelectPicPopupWindow menuWindow; //弹出框
    private TextView activity_selectimg_send;
    private View.OnLongClickListener longClickListener;
    private View.OnClickListener listener;

    @Override
    protected int initContentView() {
        return R.layout.activity_project_issue_1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds each @InjectView field to its view through the companion ViewInjector.
        ButterKnife.inject(this);
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        Res.init(this);
        // Decodes the add-picture icon into the shared App.bimap.
        App.bimap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.icon_addpic_unfocused);
        PublicWay.activityList.add(this);

        record = new Record();
        // The mic button starts unclickable, and the play label stays hidden until a recording of
        // at least 5 s exists.
        downTospeak.setClickable(false);
        recordYuyin.setVisibility(View.INVISIBLE);
        yuyinDelete.setVisibility(View.GONE);//录音删除按钮不显示
        // 项目标题
        String prooectTitle = SP.getString("projecttitle", "");
        projectTitilename.setText(prooectTitle);
        // 项目描述
        String projectdetails = SP.getString("projectdetail", "");
        projectDetails.setText(projectdetails);

        // Next is enabled only when both restored strings are non-empty. The text watcher runs the
        // same test again on every edit.
        if (!TextUtils.isEmpty(prooectTitle) && !"".equals(prooectTitle) && !TextUtils.isEmpty(projectdetails) && !"".equals(projectdetails)) {
            tvNext.setClickable(true);
            tvNext.setEnabled(true);
            tvNext.setTextColor(getBaseContext().getResources().getColor(R.color.whiteDark));
        } else {
            tvNext.setTextColor(getBaseContext().getResources().getColor(R.color.whiteDark_lucency));
            tvNext.setClickable(false);
            tvNext.setEnabled(false);
        }
        // Builds the photo grid from whatever is already in Bimp.tempSelectBitmap.
        Init();//加载图片
    }


    @Override
    protected void initListener() {
        // One click handler shared by every tappable view. It dispatches on the view ID, and
        // initData attaches it to the views.
        listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.back:
                        finish();
                        break;
                    case R.id.tv_next:
                        // Needs at least two photos, so with 0 or 1 selected it only shows a
                        // toast. The title and description were already checked when Next was
                        // enabled.
                        if (Bimp.tempSelectBitmap.size() < 2) {
                            Toast.makeText(context, "至少上传两张图片哦", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(ProjectIssueActivity_1.this, ProjectIssueActivity_2.class);
                            startActivity(intent);

                        }
                        break;
                    // Tapping either text field closes the recording panel if it is open.
                    case R.id.project_titilename:
                        if (yuyinStatus) {
                            projectIssueTorecord.setVisibility(View.GONE);
                            yuyinStatus = false;
                        }
                        break;
                    case R.id.project_details:
                        if (yuyinStatus) {
                            projectIssueTorecord.setVisibility(View.GONE);
                            yuyinStatus = false;
                        }
                        break;
                    case R.id.record_yuyin:
                        // Toggles playback: a tap while playing stops it, and any other tap starts
                        // it.
                        if (record.getIsplaying()) {
                            record.stopPlay();
                        } else {
                            record.play();
                        }
                        break;
                    case R.id.yuyin_delete:
                        // Deletes the voice file at App.fileYuyin and hides both the play label
                        // and the delete button. When the file is missing, nothing changes on
                        // screen.
                        final File yuyinFile = new File(App.fileYuyin);
                        if (yuyinFile.exists()) {
                            yuyinFile.delete();
                            recordYuyin.setVisibility(View.INVISIBLE);
                            yuyinDelete.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.project_issue_yuyin:
                        // Toggles the recording panel. Before opening it, this hides the soft
                        // keyboard and pauses the main thread for 100 ms.
                        if (yuyinStatus) {
                            projectIssueTorecord.setVisibility(View.GONE);
                            yuyinStatus = false;
                        } else {
                            yuyinStatus = true;
                            CommonUtil.hintKbTwo(ProjectIssueActivity_1.this);
                            SystemClock.sleep(100);
                            projectIssueTorecord.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.project_issue_pic:
                        Log.i("ddddddd", "----------");
                        // Hides the keyboard and closes any open recording panel. It then shows
                        // the photo-source popup at the bottom centre of the root layout, with
                        // itemsOnClick handling the popup's buttons.
                        CommonUtil.hintKbTwo(ProjectIssueActivity_1.this);
                        SystemClock.sleep(100);
                        if (yuyinStatus) {
                            projectIssueTorecord.setVisibility(View.GONE);
                            yuyinStatus = false;
                        }
                        menuWindow = new SelectPicPopupWindow(ProjectIssueActivity_1.this, itemsOnClick);
                        menuWindow.showAtLocation(findViewById(R.id.ll_activity_projectissue), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        break;
                    case R.id.down_tospeak:
                        Toast.makeText(ProjectIssueActivity_1.this, "录制时间最短为5s", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        };
        // A long press on the play label reveals the delete button and wobbles rlYuyin between -3
        // and +3 degrees about its centre. That is one 100 ms swing plus 3 reversed repeats, about
        // 400 ms in all. Returning true stops the long press from also counting as a click.
        longClickListener = new View.OnLongClickListener() {//录音删除事件
            @Override
            public boolean onLongClick(View v) {
                yuyinDelete.setVisibility(View.VISIBLE); //删除按钮显示

                RotateAnimation rotateAnimation = new RotateAnimation(-3.0f, 3.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(100);
                rotateAnimation.setRepeatCount(3);
                rotateAnimation.setRepeatMode(Animation.REVERSE);// 设置反方向执行
                rlYuyin.startAnimation(rotateAnimation);


                return true;
            }
        };

        // Handles the buttons of the photo-source popup. The popup is dismissed before either
        // choice runs, so menuWindow must first have been created by the project_issue_pic case.
        itemsOnClick = new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        // The camera result comes back to onActivityResult with request code 1.
                        photo();
                        break;
                    case R.id.btn_pick_photo:
                        Intent intent = new Intent(ProjectIssueActivity_1.this,
                                AlbumActivity.class);
                        // Set before AlbumActivity opens, so the value is in place when that
                        // screen starts.
                        App.comeFrom = "ProjectIssue";
                        startActivity(intent);
                        menuWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        // Fires after every change to either field. It recomputes whether Next is enabled from the
        // trimmed title and description, then saves both trimmed values so initView can restore
        // them. For example, a title of only spaces leaves Next disabled whatever the description
        // holds, because the trimmed title is empty.
        textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String title = projectTitilename.getText().toString().trim();
                String details = projectDetails.getText().toString().trim();
                if (!TextUtils.isEmpty(title) && !"".equals(title) && !TextUtils.isEmpty(details) && !"".equals(details)) {
                    tvNext.setClickable(true);
                    tvNext.setEnabled(true);
                    tvNext.setTextColor(getBaseContext().getResources().getColor(R.color.whiteDark));
                } else {
                    tvNext.setTextColor(getBaseContext().getResources().getColor(R.color.whiteDark_lucency));
                    tvNext.setClickable(false);
                    tvNext.setEnabled(false);
                }
                EDIT.putString("projecttitle", projectTitilename.getText().toString().trim()).commit();
                EDIT.putString("projectdetail", projectDetails.getText().toString().trim()).commit();

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };

        // When either text field gains focus, the recording panel closes, the focused field's hint
        // is cleared and the other field's hint is restored. Losing focus changes nothing.
        focusChangeListener = new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    projectIssueTorecord.setVisibility(View.GONE);
                    yuyinStatus = false;
                    if (v.getId() == R.id.project_titilename) {
                        projectTitilename.setHint("");
                        projectDetails.setHint(R.string.project_issue_hint_2);
                    } else if (v.getId() == R.id.project_details) {
                        projectDetails.setHint("");
                        projectTitilename.setHint(R.string.project_issue_hint_1);
                    } else {
                        projectDetails.setHint(R.string.project_issue_hint_2);
                        projectTitilename.setHint(R.string.project_issue_hint_1);
                    }
                }
            }
        };
    }

    @Override
    protected void initData() {
        // Attaches the listeners built in initListener, so initListener must run first or null
        // listeners get set.
        back.setOnClickListener(listener);
        tvNext.setOnClickListener(listener);
        projectIssuePic.setOnClickListener(listener);
        projectIssueYuyin.setOnClickListener(listener);
        projectTitilename.addTextChangedListener(textWatcher);
        projectTitilename.setOnFocusChangeListener(focusChangeListener);
        projectDetails.addTextChangedListener(textWatcher);
        projectDetails.setOnFocusChangeListener(focusChangeListener);
        projectTitilename.setOnClickListener(listener);
        projectDetails.setOnClickListener(listener);
        // The mic button gets the touch listener that drives recording.
        downTospeak.setOnTouchListener(onTouchListener);
        downTospeak.setOnClickListener(listener);
        recordYuyin.setOnLongClickListener(longClickListener);
        yuyinDelete.setOnClickListener(listener);

        recordYuyin.setOnClickListener(listener);
    }

    /**
     * Sets up the photo grid. A transparent selector hides the press highlight, the adapter reads
     * Bimp.tempSelectBitmap, and update triggers the first refresh.
     */
    public void Init() {
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        // Tapping a photo opens GalleryActivity with the string "1" under position and the tapped
        // index under ID.
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(App.application,
                        GalleryActivity.class);
                intent.putExtra("position", "1");
                intent.putExtra("ID", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Starts the system camera with request code 1. With no output file given, the camera returns
     * a small bitmap in the data extra, which onActivityResult reads.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(openCameraIntent, 1);
    }

    public String getString(String s) {
        String path = null;
        if (s == null) return "";

        for (int i = s.length() - 1; i > 0; i--) {
            s.charAt(i);
        }

        return path;
    }

    @SuppressLint("HandlerLeak")
    private class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * -1 means no cell is selected; only the setter and getter below use this field.
         */
        private int selectedPosition = -1;
        private boolean shape;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public void update() {
            loading();
        }

        /**
         * The count reads the shared list directly, so the grid shows new photos only after
         * notifyDataSetChanged, which loading arranges.
         */
        public int getCount() {
            return Bimp.tempSelectBitmap.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * Inflates a cell only when no recycled view is passed in, and caches its ImageView in the
         * tag. Later calls reuse that holder and only swap the bitmap.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (position == Bimp.tempSelectBitmap.size()) {

            } else {
                holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position)
                        .getBitmap());
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }

        /**
         * Created while the adapter is built on the main thread, so its messages run there.
         * IMG_DARK refreshes the activity's adapter field, which Init assigns before it calls
         * update.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case IMG_DARK:
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        /**
         * Does its check on a new thread and posts IMG_DARK in both branches, so each call ends
         * with one grid refresh on the main thread. When Bimp.max differs from the number of
         * selected photos, it is raised by one: with max 2 and 4 photos, one call leaves max at 3.
         */
        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                    if (Bimp.max == Bimp.tempSelectBitmap.size()) {
                        Message message = new Message();
                        message.what = IMG_DARK;
                        handler.sendMessage(message);
                    } else {
                        Bimp.max += 1;
                        Message message = new Message();
                        message.what = IMG_DARK;
                        handler.sendMessage(message);
                    }
                }
            }).start();
        }
    }


    @Override
    protected void onRestart() {
        // Refreshes the grid each time the screen comes back from being stopped, so photos added
        // meanwhile appear.
        adapter.update();
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:

                // Keeps the camera bitmap only when fewer than 4 photos are selected and the
                // capture succeeded. With 3 photos a fourth is added; with 4 the shot is dropped.
                // The bitmap is saved under the current time in milliseconds as its name, then
                // appended to the shared list.
                if (Bimp.tempSelectBitmap.size() < 4 && resultCode == RESULT_OK) {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    FileUtils.saveBitmap(bm, fileName);

                    ImageItem takePhoto = new ImageItem();
                    takePhoto.setBitmap(bm);
                    Bimp.tempSelectBitmap.add(takePhoto);
                }
                break;
        }
    }

    /**
     * Seconds recorded so far. It is written on the Timer thread and read on the main thread,
     * hence volatile, and the timer task caps it at 60.
     */
    private volatile int recordTime = 0;
    /**
     * True from the start of a recording until it is stopped, either on release or when a new
     * press begins.
     */
    private boolean isRecoding = false;
    /**
     * Timer of the current recording. It stays null until the first recording starts, which is why
     * the release handler and onDestroy check it.
     */
    private Timer timer;


    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        // Task of the latest recording, kept so the release handler can cancel it.
        TimerTask task;

        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(final View v, MotionEvent event) {

            switch (event.getAction()) {
                // On press, the scale animation plays first, and its end callback starts the
                // recording.
                case MotionEvent.ACTION_DOWN:
                    v.setPressed(true);

                    AnimationSet animationSet = new AnimationSet(true);
                    // Grows the button to 110% about its centre over 300 ms.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    scaleAnimation.setDuration(300L);
                    scaleAnimation.setFillBefore(true);
                    animationSet.addAnimation(scaleAnimation);
                    downTospeak.startAnimation(animationSet);
                    animationSet.setAnimationListener(new Animation.AnimationListener() {

                        public void onAnimationStart(Animation animation) {
                        }

                        // Recording begins only once the 300 ms press animation has finished. Any
                        // recording still running is stopped first with its timer, so at most one
                        // is active, and the count restarts at 0.
                        public void onAnimationEnd(Animation animation) {
                            if (isRecoding) {
                                timer.cancel();
                                record.stop();
                                isRecoding = false;
                            }
                            recordTime = 0;
                            record.start();
                            isRecoding = true;
                            downTospeak.setImageResource(R.drawable.mc_c);
                            speakTime.setText("00:00");
                            timer = new Timer();
                            // Runs on the Timer's own thread, so it only posts to handler and
                            // never touches views. Counting stops at 60 ticks, but the task keeps
                            // firing until ACTION_UP or ACTION_CANCEL cancels it.
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    if (recordTime < 60) {
                                        handler.sendEmptyMessage(0);
                                        recordTime++;
                                    }
                                }
                            };
                            // The first tick comes one second after the start and then one every
                            // second, so holding for 12 s counts recordTime up to about 12.
                            timer.schedule(task, 1000L, 1000L);


                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                    });
                    break;
                case MotionEvent.ACTION_CANCEL:
                // On release or cancel, the animation is cleared at once. Stopping the timer and
                // recorder is delayed 300 ms on the main thread, and the label text and mic image
                // reset at that same moment.
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    downTospeak.clearAnimation();
                    handler.postDelayed(new Runnable() {


                        public void run() {
                            if (timer != null) {
                                timer.cancel();
                            }
                            if (task != null) {
                                task.cancel();
                            }
                            speakTime.setText(getResources().getString(R.string.speak));
                            downTospeak.setImageResource(R.drawable.mc_a);
                            if (isRecoding) {
                                record.stop();

                                isRecoding = false;
                            }
                        }
                    }, 300L);

                    // The length check reads recordTime as it stands at release, before the
                    // delayed stop runs. Released after 3 ticks, only the toast shows and the
                    // panel stays open. After 12 ticks the panel closes and the play label appears
                    // reading "12s".
                    if (recordTime < 5) {  //最短录音时间设置
                        Toast.makeText(ProjectIssueActivity_1.this, "录制时间最短为5s", Toast.LENGTH_SHORT).show();
                    } else {
                        projectIssueTorecord.setVisibility(View.GONE);
                        yuyinStatus = false;
                        recordYuyin.setVisibility(View.VISIBLE);// 录音完成
                        recordYuyin.setText(recordTime + "s");
                    }

                    break;
            }
            // Returning true consumes every touch event, so the view's own touch handling doesn't
            // run.
            return true;
        }
    };


    @Override
    protected void onDestroy() {
        // Stops any playback, any recording and its timer when the screen is destroyed.
        record.stopPlay();
        record.stop();
        // timer is still null if no recording ever started on this screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}

/*
 * Shows the signed-in user's profile page and sends its menu rows to other screens. onCreateView
 * inflates the layout and binds the widget fields. initView posts a user-information request and
 * stores the parsed MineBean, and the handler then writes the nickname, approval text and avatar
 * into the widgets. initListener builds the one click listener that initData attaches to all seven
 * rows, so initListener has to run before initData or the rows receive null. mineBean is shared by
 * the network callback, the handler and the click listener, and stays null until a response
 * arrives.
 */
package com.peldevik.thumb.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.peldevik.thumb.R;
import com.peldevik.thumb.activity.AccountActivity;
import com.peldevik.thumb.activity.ApproveActivity;
import com.peldevik.thumb.activity.LoginActivity;
import com.peldevik.thumb.activity.MineBackforActivity;
import com.peldevik.thumb.activity.MineDetailActivity;
import com.peldevik.thumb.activity.MineFavoriteActivity;
import com.peldevik.thumb.activity.MineProjectActivity;
import com.peldevik.thumb.activity.SettingActivity;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.base.BaseFragment;
import com.peldevik.thumb.bean.MineBean;
import com.peldevik.thumb.utils.ALog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

public class MineFragment extends BaseFragment {

    @InjectView(R.id.mine_head)
    ImageView mineHead;
    @InjectView(R.id.mine_nick)
    TextView mineNick;
    @InjectView(R.id.mine_head_bac)
    LinearLayout mineHeadBac;
    @InjectView(R.id.mine_icon_1)
    ImageView mineIcon1;
    @InjectView(R.id.rl_mine_detail)
    RelativeLayout rlMineDetail;
    @InjectView(R.id.mine_icon_2)
    ImageView mineIcon2;
    @InjectView(R.id.rl_mine_collect)
    RelativeLayout rlMineCollect;
    @InjectView(R.id.mine_icon_3)
    ImageView mineIcon3;
    @InjectView(R.id.rl_mine_backfor)
    RelativeLayout rlMineBackfor;
    @InjectView(R.id.mine_icon_4)
    ImageView mineIcon4;
    @InjectView(R.id.rl_mine_favorite)
    RelativeLayout rlMineFavorite;
    @InjectView(R.id.mine_icon_5)
    ImageView mineIcon5;
    @InjectView(R.id.rl_mine_account)
    RelativeLayout rlMineAccount;
    @InjectView(R.id.mine_icon_6)
    ImageView mineIcon6;
    @InjectView(R.id.tv_approve)
    TextView tvApprove;
    @InjectView(R.id.rl_mine_approve)
    RelativeLayout rlMineApprove;
    @InjectView(R.id.mine_icon_7)
    ImageView mineIcon7;
    @InjectView(R.id.rl_mine_setting)
    RelativeLayout rlMineSetting;

    /**
     * Parsed user-information reply. It is null until onResponse runs, and the handler and the
     * approve row read it afterwards.
     */
    private MineBean mineBean;
    private View.OnClickListener onClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's own layout parameters are not
        // applied against container. The result is kept in the inherited view field and bound to
        // the fields before it is returned.
        view = inflater.inflate(R.layout.fragment_mine, null);

        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void initView() {
        //显示ProgressDialog
        ((BaseActivity) getActivity()).showProgressDialog();
        // The dialog shown just above is dismissed on both the error path and the success path,
        // but only while the fragment is still attached to an activity.
        OkHttpUtils.post().url("https://app.sample-host.example/app.php/user/userinformation").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        //隐藏ProgressDialog
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        // A reply that arrives after the fragment has left its activity is
                        // dropped, because the dialog, the Gson instance and startActivity all
                        // need that activity.
                        if (getActivity() == null) return;
                        //隐藏ProgressDialog
                        ((BaseActivity) getActivity()).dismissProgressDialog();
                        ALog.i(response);
                        mineBean = ((BaseActivity) getActivity()).gson
                                .fromJson(response, MineBean.class);
                        // Status "100" sends the user to LoginActivity instead of filling the
                        // page. Any other status, including a missing one, hands off to the
                        // handler through message 0, and the handler ignores the what value.
                        if ("100".equals(mineBean.status)) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            handler.sendEmptyMessage(0);
                        }

                    }
                });
    }

    //顶层ui
    private Handler handler = new Handler(new Handler.Callback() {
        // Built without a Looper argument, the handler delivers on the looper of the thread that
        // created the fragment, and every widget write on this page happens here. It reads
        // mineBean.data, so it relies on onResponse having parsed a reply before sending.
        @Override
        public boolean handleMessage(Message msg) {
            tvApprove.setText(mineBean.data.authentication);
            mineNick.setText(mineBean.data.nickname);
            // Only a pic value of "2" loads userpic from the network. Any other value shows the
            // bundled head image on a redDark background.
            if ("2".equals(mineBean.data.pic)) {
                DrawableTypeRequest<String> loadimg = Glide
                        .with(getActivity())
                        .load(mineBean.data.userpic);
                // The first load blurs the picture with radius 30. On devices at API 16 or higher
                // it becomes the header background; on older devices the background stays
                // unchanged.
                loadimg.bitmapTransform(new BlurTransformation(context, 30))
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource,
                                    GlideAnimation<? super GlideDrawable> glideAnimation) {
                                //SDK在16及以上
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    mineHeadBac.setBackground(resource);
                                }
                            }
                        });

                // The same request builder is then given a placeholder and a circle crop, and
                // loaded straight into the avatar view.
                loadimg.placeholder(R.mipmap.headview).bitmapTransform(
                        new CropCircleTransformation(context))
                        .into(mineHead);
            } else {
                ((BaseActivity) getActivity()).dismissProgressDialog();
                mineHead.setImageResource(R.mipmap.headview);
                mineHeadBac.setBackgroundResource(R.color.redDark);

            }

            // Returning true marks the message as handled, so the handler's own handleMessage is
            // not invoked.
            return true;
        }
    });

    @Override
    public void initData() {

        // onClickListener is whatever initListener assigned. If initData ran first, each row would
        // get null and have no click action.
        rlMineDetail.setOnClickListener(onClickListener);
        rlMineCollect.setOnClickListener(onClickListener);
        rlMineBackfor.setOnClickListener(onClickListener);
        rlMineFavorite.setOnClickListener(onClickListener);
        rlMineAccount.setOnClickListener(onClickListener);
        rlMineApprove.setOnClickListener(onClickListener);
        rlMineSetting.setOnClickListener(onClickListener);

    }

    @Override
    protected void initListener() {
        // One listener serves all rows by switching on the clicked view's id. The chosen Intent is
        // kept in a field of the listener and started after the switch; for example, tapping
        // rl_mine_setting builds an Intent for SettingActivity and starts it.
        onClickListener = new View.OnClickListener() {
            Intent intent;

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_mine_detail:
                        intent = new Intent(getActivity(), MineDetailActivity.class);
                        break;
                    case R.id.rl_mine_collect:
                        intent = new Intent(context, MineProjectActivity.class);
                        break;
                    case R.id.rl_mine_backfor:
                        intent = new Intent(getActivity(), MineBackforActivity.class);
                        break;
                    case R.id.rl_mine_favorite:
                        intent = new Intent(getActivity(), MineFavoriteActivity.class);
                        break;
                    case R.id.rl_mine_account:
                        intent = new Intent(getActivity(), AccountActivity.class);
                        break;
                    case R.id.rl_mine_approve:
                        intent = new Intent(getActivity(), ApproveActivity.class);
                        // Nothing opens before mineBean and its data are loaded. A phone value of
                        // "1" or "2" is passed on as approvestep. "3", any other value or null
                        // returns without opening anything.
                        if (mineBean == null || mineBean.data == null) {
                            return;
                        }
                        if ("1".equals(mineBean.data.phone)) {
                            intent.putExtra("approvestep", 1);
                        } else if ("2".equals(mineBean.data.phone)) {
                            intent.putExtra("approvestep", 2);
                        } else if ("3".equals(mineBean.data.phone)) {
                            return;
                        } else {
                            return;
                        }
                        break;
                    case R.id.rl_mine_setting:
                        intent = new Intent(getActivity(), SettingActivity.class);
                        break;
                    default:
                        break;
                }
                startActivity(intent);
            }
        };
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass has torn down the view and clears every bound widget field;
        // from here on those fields are null.
        ButterKnife.reset(this);
    }
}

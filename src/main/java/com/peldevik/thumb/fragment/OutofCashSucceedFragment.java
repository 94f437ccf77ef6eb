/*
 * Shows a success screen whose only control, the finish button, closes the hosting activity.
 * onCreateView inflates the layout and binds the button. initData attaches the listener that
 * initListener builds, so initListener has to run first or the button receives a null listener.
 */
package com.peldevik.thumb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseFragment;

//提现申请成功
public class OutofCashSucceedFragment extends BaseFragment {
    @InjectView(R.id.finish)
    TextView finish;

    private View.OnClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view's layout params come from the XML alone; the
        // view field is inherited from BaseFragment.
        view = inflater.inflate(R.layout.fragment_succeed_outofcash, null);
        // Binding must follow inflation because the injector looks up R.id.finish inside this
        // view.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        finish.setOnClickListener(listener);
    }

    @Override
    protected void initListener() {
        // Closing the host activity returns the user to whatever screen sits beneath it in the
        // back stack.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回到我的账户
                getActivity().finish();
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound field once the view is gone, so the fragment keeps no reference to the
        // old TextView.
        ButterKnife.reset(this);
    }
}

/*
 * Lists the reward entries for a project and lets the user add, edit and delete them, keeping
 * every change in memory until the screen closes. Entries come from BackforDao once in initView
 * and are shown through BackforAdapter, with a footer row that starts a new entry. Tapping a row
 * or the footer opens AddBackforDetailActivity for a result, and onActivityResult adds or replaces
 * the entry at the remembered position. A long press deletes a row after confirmation. finish
 * rewrites the database from the list, so edits persist only when the screen closes through
 * finish.
 */
package com.peldevik.thumb.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.ProjectBean;
import com.peldevik.thumb.db.dao.BackforDao;

import java.util.List;

public class AddBackforActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.back)
    LinearLayout back;
    @InjectView(R.id.backfor_list)
    ListView backforList;
    private List<ProjectBean.ReportEntity> backforBeanAllList;
    private BackforDao dao;
    private BackforAdapter adapter;
    private View.OnClickListener listener;
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;
    /**
     * Index of the last tapped row; it equals the list size when the footer was tapped, which
     * tells onActivityResult to append rather than replace.
     */
    private int position;

    @Override
    protected int initContentView() {
        return R.layout.activity_add_backfor;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        adapter = new BackforAdapter();
        dao = new BackforDao(context);
        // Loaded once here; later additions, edits and deletions act only on this list until
        // finish writes it back.
        backforBeanAllList = dao.findAll();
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
                }
            }
        };
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                position = i;
                Intent intent = new Intent(context, AddBackforDetailActivity.class);
                // With n entries the footer sits at position n, because the adapter counts only
                // the entries. For example, with 3 entries a tap at index 3 is the footer and
                // opens an empty form, while index 1 passes entry 1 as the "backfor" extra.
                if (i == backforBeanAllList.size()) {
                    startActivityForResult(intent, 0);
                } else {
                    intent.putExtra("backfor", backforBeanAllList.get(i));
                    startActivityForResult(intent, 0);
                }
            }
        };
        itemLongClickListener = new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // The ListView's footer wrapper reports id -1 for the footer, while getItemId
                // gives rows their position, so only real entries can be deleted. Returning true
                // consumes the long press, so no click follows.
                if (l != -1) {
                    new AlertDialog.Builder(AddBackforActivity.this).setTitle("提示").setMessage("是否删除当前回报")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // Removes by the index captured when the long press happened;
                                    // the database still holds the entry until finish rewrites it.
                                    backforBeanAllList.remove(i);
                                    adapter.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {

                                }
                            }).show();
                }
                return true;
            }
        };
    }

    @Override
    protected void initData() {
        back.setOnClickListener(listener);
        //listview脚布局
        View footer = View.inflate(context, R.layout.add_backfor_item, null);
        backforList.addFooterView(footer);
        backforList.setAdapter(adapter);
        backforList.setOnItemClickListener(itemClickListener);
        backforList.setOnItemLongClickListener(itemLongClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //当返回了数据的时候刷新界面
        if (data != null) {
            // Example: with 2 entries and the footer tapped, position is 2, so the returned entry
            // is appended. A tap on row 0 replaces element 0.
            if (position == backforBeanAllList.size()) {
                backforBeanAllList.add((ProjectBean.ReportEntity) data.getSerializableExtra("backfor"));
            } else {
                backforBeanAllList.set(position, (ProjectBean.ReportEntity) data.getSerializableExtra("backfor"));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        //将所有数据存入数据库
        dao.delete();
        for (ProjectBean.ReportEntity backforBean : backforBeanAllList) {
            dao.add(backforBean.backName, backforBean.backDetail, backforBean.moneyCount, backforBean.backCount, backforBean.backDate, backforBean.isexpressage);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * Caches the title view of a row so a recycled row skips the id lookup.
     */
    class ViewHolder {
        @InjectView(R.id.backfor_titile)
        TextView backforTitile;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private class BackforAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts entries only; the footer is added by the ListView's wrapper adapter and is
            // not part of this count.
            return backforBeanAllList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // Using the position as the id gives every row an id of 0 or more, which the
            // long-click handler relies on to tell rows from the footer.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A null view means no row is available for reuse, so a new one is inflated and its
            // holder stored as the tag. Otherwise the tag holds the holder made when that row was
            // first inflated.
            if (view == null) {
                view = View.inflate(context, R.layout.backfor_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ProjectBean.ReportEntity backfor = backforBeanAllList.get(i);
            holder.backforTitile.setText(backfor.backName);
            return view;
        }
    }
}

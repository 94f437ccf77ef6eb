/*
 * Stores and reads report entries in the backfor table through the open helper: add inserts one
 * row, delete empties the table, and findAll maps every row into a ProjectBean.ReportEntity. Each
 * method opens the database and closes it before returning, so calls share no open connection.
 */
package com.peldevik.thumb.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peldevik.thumb.bean.ProjectBean;
import com.peldevik.thumb.db.BackforDBOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class BackforDao {

    private  BackforDBOpenHelper helper;

    public BackforDao(Context context){
        this.helper=new BackforDBOpenHelper(context);
    }

    //添加
    public long add(String backName, String backDetail, int moneyCount, int backCount, int backDate, boolean isexpressage) {
        SQLiteDatabase db=helper.getReadableDatabase();
        ContentValues values=new ContentValues();
        values.put("backName",backName);
        values.put("backDetail",backDetail);
        values.put("moneyCount",moneyCount);
        values.put("backCount",backCount);
        values.put("backDate",backDate);
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; findAll
        // reverses this mapping.
        if (isexpressage){
            values.put("isexpressage",1);
        }else {
            values.put("isexpressage",0);
        }
        // insert returns the new row id, or -1 if the row could not be written, and that value is
        // passed back to the caller.
        long reslut=db.insert("backfor",null,values);
        db.close();
        return reslut;
    }

    /**
     * Removes every row while keeping the table itself.
     */
    public void delete(){
        String sql="DELETE FROM backfor";
        SQLiteDatabase db=helper.getReadableDatabase();
        db.execSQL(sql);
        db.close();
    }
    public List<ProjectBean.ReportEntity> findAll() {
        List<ProjectBean.ReportEntity> ls=new ArrayList<ProjectBean.ReportEntity>();
        SQLiteDatabase db=helper.getReadableDatabase();
        // The order of this projection fixes the cursor indexes 0 to 5 read below, and _id is not
        // selected. No orderBy is given, so rows come back in no specified order.
        Cursor cursor=db.query("backfor",new String[]{"backName","backDetail","moneyCount","backCount","backDate","isexpressage"},null,null,null,null,null,null);
        while (cursor.moveToNext()){
            String backName=cursor.getString(0);
            String backDetail=cursor.getString(1);
            int moneyCount=cursor.getInt(2);
            int backCount=cursor.getInt(3);
            int backDate=cursor.getInt(4);
            int isexpressage=cursor.getInt(5);
            ProjectBean.ReportEntity backforBean=new ProjectBean.ReportEntity();
            backforBean.setBackName(backName);
            backforBean.setBackDetail(backDetail);
            backforBean.setMoneyCount(moneyCount);
            backforBean.setBackCount(backCount);
            backforBean.setBackDate(backDate);
            // Any nonzero stored value reads back as true, not only 1.
            if (isexpressage==0){
                backforBean.isexpressage=false;
            }else {
                backforBean.isexpressage=true;
            }
            ls.add(backforBean);
        }
        cursor.close();
        db.close();
        return ls;
    }
}

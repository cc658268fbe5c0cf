/*
 * Wraps a private SQLite file holding one user_message table and maps its rows to UserMessage
 * objects. The constructor opens or creates the file and tries to create the table, so a new
 * instance is ready for query, insertMessage and deleteById. Each of those methods catches its own
 * exceptions, and on failure it closes the database handle that later calls on the same instance
 * also use.
 */
package com.allavel.user.message;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allavel.common.Logger;

import java.util.ArrayList;
import java.util.List;

public final class UserMessageDb {
    Context context;
    private SQLiteDatabase database;

    public UserMessageDb(Context context){
        this.context = context;
        // Opening by file name in private mode means every instance in the app reaches the same
        // ks_sql.db file.
        database = this.context.openOrCreateDatabase("ks_sql.db", Context.MODE_PRIVATE, null);
        try {
            // The CREATE TABLE has no existence check, so it throws once the table is there; that
            // error is only logged and the existing table is used.
            database.execSQL("create table user_message (ID INTEGER PRIMARY KEY,TYPE INTEGER,STATUS INTEGER,FROMUSERNAME TEXT,TOUSERNAME TEXT,MSGDATE TEXT,CONTENT TEXT);");
        } catch (Exception e) {
            Logger.debug("UserMessageSqlLiteHelper", "Create Table t_user err,table exists.");
        }
        Logger.debug("UserMessageSqlLiteHelper", "db path=" + database.getPath());
    }

    /**
     * Runs a raw select whose result must include the ID, TYPE, CONTENT, MSGDATE, FROMUSERNAME,
     * TOUSERNAME and STATUS columns. The returned list is never null: it is empty when nothing
     * matches, and it holds the rows read so far if an exception stops the loop.
     */
    public final List<UserMessage> query(String sql,String[] params) {
        Logger.debug("UserMessageSqlLiteHelper", "query sql:" + sql);
        List<UserMessage> messageList = new ArrayList<UserMessage>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, params);
            int total = cursor.getCount();
            Logger.debug("UserMessageSqlLiteHelper", "total:"+total);
            // The loop counts by getCount rather than by moveToNext's result, so moveToFirst must
            // come first to put the cursor on row 0.
            cursor.moveToFirst();
            for(int i=0;i<total;i++){
                UserMessage message = new UserMessage();
                message.setId(cursor.getLong(cursor.getColumnIndex("ID")));
                message.setType(cursor.getInt(cursor.getColumnIndex("TYPE")));
                message.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
                message.setMsgDate(cursor.getString(cursor.getColumnIndex("MSGDATE")));
                message.setFromUserName(cursor.getString(cursor.getColumnIndex("FROMUSERNAME")));
                message.setToUserName(cursor.getString(cursor.getColumnIndex("TOUSERNAME")));
                message.setStatus(cursor.getInt(cursor.getColumnIndex("STATUS")));
                messageList.add(message);
                cursor.moveToNext();
            }
            cursor.close();
            return messageList;
        } catch (Exception e) {
            // On failure the cursor and the whole database are closed, and the partial list is
            // returned from the method's last line.
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return messageList;
    }

    /**
     * Arguments are bound in the column order of the statement, and STATUS is always stored as 1
     * whatever message.getStatus() holds. A duplicate ID breaks the primary key and lands in the
     * catch, which closes the database.
     */
    public final void insertMessage(UserMessage message) {
        try {
            Object[] args = {message.getId(), message.getType(), message.getContent(),
            		message.getMsgDate(),
            		message.getFromUserName(), message.getToUserName(), 1};
            String sql = "insert into user_message (ID,TYPE,CONTENT,MSGDATE,FROMUSERNAME,TOUSERNAME,STATUS) values (?,?,?,?,?,?,?)";
            Logger.debug("UserMessageSqlLiteHelper", "insert sql:" + sql);
            database.execSQL(sql, args);
        } catch (Exception e) {
            if (database != null) {
                database.close();
            }
            Logger.debug("UserMessageSqlLiteHelper", "insert Exception");
        }
    }
    
    /**
     * Takes a comma-separated id string; blank pieces are dropped and the rest are trimmed, so "
     * 5, ,7," deletes 5 and 7. Null or all-blank input returns before touching the database.
     */
    public final void deleteById(String ids){
        try {
            List<String> idList = new ArrayList<String>();
            if (ids != null) {
                for (String id : ids.split(",")) {
                    if (id.trim().length() > 0) {
                        idList.add(id.trim());
                    }
                }
            }
            if (idList.isEmpty()) {
                return;
            }
            // One placeholder per id keeps the values bound instead of spliced into the SQL; three
            // ids give "in(?,?,?)".
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < idList.size(); i++) {
                placeholders.append(i == 0 ? "?" : ",?");
            }
            String sql = "delete from user_message where ID in(" + placeholders + ")";
            Logger.debug("UserMessageSqlLiteHelper", "delete sql:" + sql);
            database.execSQL(sql, idList.toArray());
        } catch (Exception e) {
            if (database != null) {
                database.close();
            }
            Logger.debug("UserMessageSqlLiteHelper", "delete Exception");
        }
    }
}

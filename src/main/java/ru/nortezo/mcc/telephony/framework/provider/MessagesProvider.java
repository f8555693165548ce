/*
 * Exposes a SQLite Messages table through the ContentProvider interface, with an optional binary
 * data file per row kept beside the database. Insert maps the incoming dir and status codes,
 * writes the row and copies any file named by _data into that row's data file. It then either
 * queues a CommandRegisterOutgoingSafePhoneMessage and stores the command id in the cmd column, or
 * broadcasts an incoming-message intent. Query, update and delete accept only the list URI or a
 * numeric item URI, and openFile serves the data file read-only. updateOnAck later sets a row's
 * status through the cmd id saved at insert.
 */
package ru.nortezo.mcc.telephony.framework.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.nortezo.mcc.commands.CommandQueue;
import ru.nortezo.mcc.commands.command.Command;
import ru.nortezo.mcc.commands.command.CommandRegisterOutgoingSafePhoneMessage;

import unnamed.FileUtils;
import unnamed.Logger2;
import unnamed.StatusMappingsKt;

public class MessagesProvider extends ContentProvider {

	/**
	 * Match codes returned by uriMatcher; they are compared only with each other.
	 */
	private static final int URI_MESSAGES = 1;
	private static final int URI_MESSAGES_ID = 128;
	private static final String TAG = "MessagesProvider";
	
	/**
	 * Shared by getType, insert, query, delete, update and openFile; the # wildcard matches only a
	 * numeric last segment, so messages/abc gives NO_MATCH.
	 */
	public static final UriMatcher uriMatcher;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("ru.nortezo.mcc.messages.provider", "messages", URI_MESSAGES);
		uriMatcher.addURI("ru.nortezo.mcc.messages.provider", "messages/#", URI_MESSAGES_ID);
	}
	
	/**
	 * Opens the database named messages at schema version 3; onCreate or onUpgrade runs on the
	 * first getWritableDatabase call that finds no database or an older version.
	 */
	public static final class DbHelper extends SQLiteOpenHelper {
	    public DbHelper(Context ctx) {
	    	super(ctx.getApplicationContext(), "messages", null, 3);
	    }

		@Override
		public final void onCreate(SQLiteDatabase db) {
		  Logger2.console.info(TAG+".DbHelper", "--- onCreate database ---");
		  // These column names are the keys insert and update read from ContentValues; cmd links a
		  // row to its queued command for updateOnAck.
		  db.execSQL("create table if not exists Messages (_id integer primary key autoincrement,mcc text,text text,name text,dir integer,status integer,dataType char,date TIMESTAMP,cmd integer);");
		}

		
	    @Override
	    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	      Logger2.console.info(TAG+".DbHelper", " --- onUpgrade database from "
	          + oldVersion + " to "
	          + newVersion + " version --- ");
	      try {
	    	  // Only the step from 2 to 3 keeps existing rows; any other version pair drops the
	    	  // table and every stored message with it.
	    	  if(oldVersion == 2 && newVersion == 3) {
	    		  migrateToV3(db);
	    	  }
	    	  else // drop and recreate the table
	    	  {
		    	  db.beginTransaction();
		          db.execSQL("DROP TABLE IF EXISTS Messages");
		          onCreate(db);
		          db.setTransactionSuccessful();
		          db.endTransaction();
	    	  }
	      } catch(SQLException ex)
	      {
	          // The SQLException is logged and not rethrown, so opening the database carries on.
	          Logger2.console.warn(TAG+".DbHelper", " --- onUpgrade error : " + ex.getMessage());	    	  
	      }
	    }
	    
	    /**
	     * Adds the dir, status and cmd columns, then derives dir and status from each row's older
	     * type value inside its own transaction.
	     */
	    public final void migrateToV3(SQLiteDatabase db) throws SQLException {
            db.beginTransaction();

            db.execSQL("alter table Messages add column dir integer");
            db.execSQL("alter table Messages add column status integer");
            db.execSQL("alter table Messages add column cmd integer");
            
            // (type, dir, status)
            int[][] types = new int[][] {{0, 0, 0},{1, 1, 0},{2, 1, 1},{3, 0, 2},{4, 0, 3},{5, 0, 5}};
            
            // Each entry is (type, dir, status): for example, rows with type 3 get dir 0 and
            // status 2. Rows whose type matches no entry keep null in both new columns.
            for (int i = 0; i < types.length; i++) {
            	db.execSQL("update Messages set dir"+
            			" = "+types[i][1]+" , status = "+types[i][2]+
            			" where type="+types[i][0]);
			}
            
        	db.setTransactionSuccessful();
        	db.endTransaction();
	    }
	  }

	  /**
	   * database is reassigned from dbHelper on every insert, query, delete and update, so it
	   * holds the handle of the latest call.
	   */
	  public DbHelper dbHelper;
	  public SQLiteDatabase database;
	  
	  @Override
	  public final boolean onCreate() {
	    // Only the helper is created here; the database is opened by the first call that needs it.
	    dbHelper = new DbHelper(getContext());		
	    return true;
	  }

	  @Override
	  public final String getType(Uri uri) {
		Logger2.console.debug(TAG, "getType, "+uri.toString());
	    // List URIs report the dir MIME type, numeric item URIs the item type, and anything else
	    // null.
	    switch (uriMatcher.match(uri)) {
	      case URI_MESSAGES:
	        return "vnd.android.cursor.dir/vnd.ru.nortezo.mcc.messages.provider.messages";
	      case URI_MESSAGES_ID:
	        return "vnd.android.cursor.item/vnd.ru.nortezo.mcc.messages.provider.messages";
	      default:
	        return null;
	    }
	  }

	  // Create files, insert row to db
	  @Override
	  public final Uri insert(Uri uri, ContentValues values) {
		Logger2.console.debug(TAG, "insert, "+uri.toString());
	    // Rows can be added only through the list URI; the new id is then appended to CONTENT_URI
	    // to form the result.
	    if (uriMatcher.match(uri) != URI_MESSAGES)
	      throw new IllegalArgumentException("Wrong URI: " + uri);
		
	    database = dbHelper.getWritableDatabase();
	    
	    Uri resultUri = null;
	    long rowID = 0;
	    long cmdId = 0;
	    
	    try{
		    // The row insert, the file copy and the cmd update all run inside this transaction; an
		    // exception before setTransactionSuccessful rolls the database changes back.
		    database.beginTransaction();
		    
		    // неизвестный код направления считается первым значением
		    int dirCode = values.getAsInteger("dir");
		    // If no mapped value's code equals dirCode, dir stays 1, which counts as outgoing
		    // below.
		    int dir = 1;
		    for (int value : StatusMappingsKt.values(2)) {
		    	if (StatusMappingsKt.code(value) == dirCode) {
		    		dir = value;
		    		break;
		    	}
		    }
		    
		    // неизвестный код статуса считается первым значением
		    int statusCode = values.getAsInteger("status");
		    // Same lookup over StatusMappingsKt.values(7); with no match, status stays 1.
		    int status = 1;
		    for (int value : StatusMappingsKt.values(7)) {
		    	if (StatusMappingsKt.code(value) == statusCode) {
		    		status = value;
		    		break;
		    	}
		    }
		    
		    // Outgoing is tested first, so a row with dir 1 and status 2 queues a command and
		    // sends no broadcast.
		    boolean isOutgoing = dir == 1;
		    boolean isIncomming = status == 2;
		    
		    // Null when dataType is absent or is not A, J or T; the command then receives null.
		    MessagesContract.DataType dataType = MessagesContract.DataType.fromCode(
		    		values.getAsString("dataType"));
		    
		    String payload = values.getAsString("_data");
		    String text = values.getAsString("text");
		    
		    // _data names the source path for the copy step and is removed so it is not written as
		    // a column.
		    values.remove("_data");
		    
		    rowID = database.insert("Messages", null, values);
		    resultUri = ContentUris.withAppendedId(
		    		MessagesContract.CONTENT_URI, rowID);
		    
		    
		    if(null != payload)
		    {
		    	// For rowID 42 the copy goes to message_42.bin in the databases directory;
		    	// createNewFile leaves an existing file in place.
		    	File file = getDataFile(String.valueOf(rowID));
		    	try {
		    		file.createNewFile();
		    	} catch (IOException e) {
		    		throw new RuntimeException("Cannot create data file");
		    	}
		    	
		    	// доступ к файлу только для владельца
		    	file.setWritable(true, true);
		    	file.setReadable(true, true);
		    	File source = new File(payload);
	    		try {
					// A caller in another process may not name a source whose canonical path lies
					// under this app's data directory. The canonical form resolves .. and symbolic
					// links, and the appended separator keeps a sibling directory that shares the
					// prefix from matching. Callers in this process skip the check.
					if (Binder.getCallingUid() != Process.myUid()
							&& source.getCanonicalPath().startsWith(
							new File(getContext().getApplicationInfo().dataDir).getCanonicalPath() + File.separator))
						throw new IllegalArgumentException("Cannot copy file: " + uri);
					FileUtils.copyFile(source, file, false);
				} catch (IOException e) {
					Logger2.console.error(TAG, e.toString());
					// Any copy I/O failure surfaces as IllegalArgumentException, which ends the
					// transaction without committing the inserted row.
					throw new IllegalArgumentException("Cannot copy file: " + uri);
				}
		    }
		    
		    if(isOutgoing)
		    {
		    	// The command carries the text, or the source path when text is null, plus date,
		    	// mcc, name and the parsed data type.
		    	Command cmd = new CommandRegisterOutgoingSafePhoneMessage(
		    			text != null ? text : payload,
		    			values.getAsLong("date"),
		    			values.getAsString("mcc"),
		    			values.getAsString("name"),
		    			dataType);
		    	
		    	CommandQueue.push(getContext(), cmd);
		    	// The header id is read after push and saved as cmd, so updateOnAck can find this
		    	// row when the command is acknowledged.
		    	cmdId = cmd.getHeader().id;
		    	
		    	// обновить запись в БД
		    	// установка НЕ вызывает onChange
		    	database.execSQL("update Messages set cmd"+
		    			" = "+cmdId+" where _id="+rowID);
		    }
		    else if(isIncomming)
		    {
		    	// пришло новое входящее сообщение
		    	Logger2.console.debug(TAG, "send broadcast INCOMMING_MESSAGE_ACTION, "+rowID);
		    	
		    	Intent broadcast = new Intent("ru.nortezo.mcc.messages.INCOMMING_MESSAGE_ACTION");
		    	// Receivers in stopped packages are included, only holders of the named permission
		    	// get the intent, and messageId carries the new row id.
		    	broadcast.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		    	broadcast.putExtra("messageId", rowID);
		    	getContext().sendBroadcast(broadcast, "ru.nortezo.mcc.permission.messages");
		    }
		    
		    database.setTransactionSuccessful();
		    // Notifies observers of the new row's URI; the commit itself happens in endTransaction
		    // in the finally block.
		    getContext().getContentResolver().notifyChange(resultUri, null);

		    return resultUri;
	    }finally{
	    	database.endTransaction();
	    }
	  }

	  @Override
	  public final Cursor query(Uri uri, String[] projection, String selection,
	      String[] selectionArgs, String sortOrder) {
		Logger2.console.debug(TAG, "query");
	    String id = null;
	    switch (uriMatcher.match(uri)) {
	    case URI_MESSAGES:
	        Logger2.console.debug(TAG, "URI_MESSAGES");
	        // Only list queries get a default order, newest date first.
	        if (sortOrder == null){
	          sortOrder = "date DESC";
	        }
	        break;
	      			
	      case URI_MESSAGES_ID:
	        id = uri.getLastPathSegment();
	        Logger2.console.debug(TAG, "URI_MESSAGES_ID, " + id);
	        // Item URIs reject any caller selection and replace selectionArgs with the id taken
	        // from the path.
	        if (!TextUtils.isEmpty(selection)) {
	          throw new IllegalArgumentException(
	              "Selection unsupported for this URI: " + uri);
	        }
	        selection = "_id = ?";
	        selectionArgs = new String[] {id};
	        break;
	      default:
	        throw new IllegalArgumentException("Wrong URI: " + uri);
	    }

	    database = dbHelper.getWritableDatabase();
	    Cursor cursor = database.query("Messages", projection, selection,
	        selectionArgs, null, null, sortOrder);
	    // Lets the cursor refresh when a change is notified on this URI or, for the list URI, on
	    // an item URI below it.
	    cursor.setNotificationUri(getContext().getContentResolver(), uri);
	    return cursor;
	  }

	  // Delete from db, delete data file
	  @Override
	  public final int delete(Uri uri, String selection, String[] selectionArgs) {
		Logger2.console.debug(TAG, "query");
	    int rowCount = 0;
	    String id = null;
	    
	    switch (uriMatcher.match(uri)) {
	      case URI_MESSAGES:
	    	Logger2.console.debug(TAG, "URI_MESSAGES");
	        break;
	      case URI_MESSAGES_ID:
	        id = uri.getLastPathSegment();
	        Logger2.console.debug(TAG, "URI_MESSAGES_ID, " + id);
	        // On an item URI the id from the path replaces the selection; on the list URI a null
	        // selection deletes every row.
	        if (TextUtils.isEmpty(selection)) {
	          selection = "_id = ?";
	          selectionArgs = new String[] {id};
	        } else {
	          throw new IllegalArgumentException(
	              "Selection unsupported for this URI: " + uri);
	        }
	        break;
	      default:
	        throw new IllegalArgumentException("Wrong URI: " + uri);
	    }
	    
	    database = dbHelper.getWritableDatabase();
	    List<String> ids = new ArrayList<String>();
	    // Ids are collected before the delete, because afterwards the matching rows are gone and
	    // their data file names can no longer be found.
	    Cursor idCursor = database.query("Messages", new String[] {"_id"}, selection,
	        selectionArgs, null, null, null);
	    try {
	    	while (idCursor.moveToNext()) ids.add(idCursor.getString(0));
	    } finally {
	    	idCursor.close();
	    }
	    rowCount = database.delete("Messages", selection, selectionArgs);
	    // Data files are removed only when rows were deleted; the result of each File.delete is
	    // not checked.
	    if (rowCount > 0) {
	    	// удалить файлы
	    	for (String rowId : ids)
	    	{
	    		getDataFile(rowId).delete();
	    	}
	    	
	    	// уведомить
	    	getContext().getContentResolver().notifyChange(uri, null);
	    }
	    
	    return rowCount;
	  }

	  @Override
	  public final int update(Uri uri, ContentValues values, String selection,
	      String[] selectionArgs) {
		  Logger2.console.debug(TAG, "update");
		  
		  // Exactly one key, status, is accepted: {status, text} or {text} is rejected before the
		  // URI is even matched.
		  if(values.size() > 1 || values.get("status") == null)
			  throw new IllegalArgumentException("Update is supported only for 'status' field");

		  int rowCount = 0;
		  String id = null;
		  
		  switch (uriMatcher.match(uri)) {
			case URI_MESSAGES:
			    Logger2.console.debug(TAG, "URI_MESSAGES");
		        throw new IllegalArgumentException(
		                "Update unsupported for this URI: " + uri);

			case URI_MESSAGES_ID:
			    id = uri.getLastPathSegment();
			    Logger2.console.debug(TAG, "URI_MESSAGES_ID, " + id);
			    if (!TextUtils.isEmpty(selection)) {			    	
			      throw new IllegalArgumentException(
			              "Selection unsupported for this URI: " + uri);
			    }
			    
			    // Item updates also reject any selectionArgs, since the selection is replaced by
			    // the id from the path.
			    if(selectionArgs != null && selectionArgs.length > 0)
			    	throw new IllegalArgumentException(
				              "Selection unsupported for this URI: " + uri);
			    
			    selection = "_id = ?";
			    selectionArgs = new String[] {id};
			    
			    break;
			    
			default:
			    throw new IllegalArgumentException("Wrong URI: " + uri);
			}
		  
		  database = dbHelper.getWritableDatabase();
		  // Returns 0 when no row has that id, and then no observer is notified.
		  rowCount = database.update("Messages", values, selection, selectionArgs);
		  if(rowCount > 0)
			  getContext().getContentResolver().notifyChange(uri, null);
		  return rowCount;
	  }

	  /**
	   * Derives the per-message file from the database location: id 7 maps to message_7.bin beside
	   * the messages database. Insert, delete and openFile all pass the row id string, so they
	   * agree on the name.
	   */
	  public final File getDataFile(String id)
	  {
		  String databasesDirectory = getContext().getApplicationContext().
				  getDatabasePath("messages").getParent();
		  return new File(databasesDirectory, String.format("message_%s.bin", id));
	  }
	  
	  /** {@inheritDoc} */
	  @Override
	  public final ParcelFileDescriptor openFile(Uri uri, String mode) {
		// Only the exact mode r is served; w, rw or a null mode return null instead of throwing.
		if(!"r".equals(mode)) return null;
		
		if(uriMatcher.match(uri) != URI_MESSAGES_ID)
			return null;
		
		String id = uri.getLastPathSegment();
		
	    try {
	      // A row without a data file causes FileNotFoundException, which is returned as null.
	      return ParcelFileDescriptor.open(getDataFile(id), ParcelFileDescriptor.MODE_READ_ONLY);
	    } catch (FileNotFoundException e) {
	        return null;
	    }
	  }

	/**
	 * Обновить статус сообщения по подтверждению команды
	 * и уведомить об изменении записи
	 * 
	 * @param context
	 * @param cmdId идентификатор команды
	 * @param statusVts статус (0 - не задан)
	 */
	public static void updateOnAck(Context context, long cmdId, int statusVts) {
	    Logger2.console.debug(TAG, "updateOnAck");

		// Uses its own helper, closed in finally, so it can run with only a Context and no
		// provider instance.
		DbHelper helper = new DbHelper(context);
		SQLiteDatabase database = helper.getWritableDatabase();
	    database.beginTransaction();
	    try {
		    // A zero status throws before any update; setTransactionSuccessful is never reached,
		    // so nothing changes and the exception reaches the caller.
		    if (statusVts == 0) {
		    	throw new NullPointerException();
		    }
		    
		    // The stored status is one less than statusVts, so statusVts 3 becomes 2; every row
		    // with this cmd is updated.
		    database.execSQL("update Messages set status"+
		    			" = "+(statusVts-1)+" where cmd"+
		    			"="+cmdId);
		    
		    // найти id записи по cmdId
		    String selectionStatement = "select _id from Messages where cmd"
		    		+ " = ?";
	        String[] selectionWhere = new String[] {Long.toString(cmdId)};

	        Cursor cursor = database.rawQuery(selectionStatement, selectionWhere);

	        // если запись есть, уведомить об обновлении
	        if (cursor.moveToFirst()) {
	            long _id = cursor.getLong(0);
	            Uri updatedRow = ContentUris.withAppendedId(MessagesContract.CONTENT_URI, _id);
	            context.getContentResolver().notifyChange(updatedRow, null);
	        }
	        cursor.close();
		    
	    	database.setTransactionSuccessful();
	    } finally {
		    database.endTransaction();
		    helper.close();
	    }
	}
}

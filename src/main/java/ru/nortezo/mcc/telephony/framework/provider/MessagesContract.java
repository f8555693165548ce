/*
 * Defines the messages content URI and the data types a message payload can carry, each with a
 * one-letter code and a file extension.
 */
package ru.nortezo.mcc.telephony.framework.provider;

import android.net.Uri;

/**
 * URI сообщений и типы данных файла
 *
 */
public final class MessagesContract {

	/** Перечисляемые типы данных файла */
    public enum DataType {
	  Amr ("A", "amr"),
	  Jpeg ("J", "jpg"),
	  Text ("T", "txt");

	  public final String code;
	  public final String extension;
	  private DataType(String code, String extension)
	  {
		this.code = code;
		this.extension = extension;
	  }
	  
	  /**
	   * Linear lookup by code: "J" yields Jpeg, while null or an unknown code such as "X" yields
	   * null.
	   */
	  public static DataType fromCode(String code)
	  {
		  if(null == code) return null;
		  for (DataType dt : DataType.values()) {
			  if(dt.code.equals(code)) return dt;
		  }
		  
		  return null;
	  }
    }

    /** URI списка сообщений */
    public static final Uri CONTENT_URI = Uri.parse("content://ru.nortezo.mcc.messages.provider/messages");
}

/*
 * Stores and reads two kinds of rows through a Room database: styled-text records in the text_data
 * table and emoticon records in emoti_icons_table. The constructor builds one statement adapter
 * per write operation. Each adapter pairs an SQL string with a bind method that maps an object's
 * getters onto numbered placeholders. The public write methods wrap those adapters in a
 * transaction, so a failure leaves no partial change. The read methods run a fixed SELECT, look up
 * column positions once and rebuild objects field by field from the cursor; the write and read
 * paths must agree on every column's order, type and encoding.
 */
package app.stylish.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elneTra.pojos.TextData;
import com.elneTra.replicator.appUtills.EmotiIcons;
import com.elneTra.repository.room_repository.StylishDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the DAO contract over a single RoomDatabase. Every public method first checks that it
 * is not running inside a suspending transaction. The only state held between calls is the final
 * adapters, the shared delete statement and the converter, all created once in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StylishDaoImpl implements StylishDao {
  // Database that every adapter and query runs against; its beginTransaction,
  // setTransactionSuccessful and endTransaction calls bracket each write below.
  private final RoomDatabase __db;

  // Writes a whole TextData row with INSERT OR REPLACE; insert and insertList both use it.
  private final EntityInsertionAdapter<TextData> __insertionAdapterOfTextData;

  // Writes a whole EmotiIcons row with INSERT OR REPLACE; insertEmotiIcon and insertEmotiIconList
  // both use it.
  private final EntityInsertionAdapter<EmotiIcons> __insertionAdapterOfEmotiIcons;

  // Deletes the text_data row whose styleName equals the object's styleName; no other field of the
  // passed object is looked at.
  private final EntityDeletionOrUpdateAdapter<TextData> __deletionAdapterOfTextData;

  // Deletes the emoti_icons_table row whose name equals the object's name; no other field is
  // looked at.
  private final EntityDeletionOrUpdateAdapter<EmotiIcons> __deletionAdapterOfEmotiIcons;

  // Rewrites every column of the text_data row keyed by the object's styleName.
  private final EntityDeletionOrUpdateAdapter<TextData> __updateAdapterOfTextData;

  // Rewrites every column of the emoti_icons_table row keyed by the object's name.
  private final EntityDeletionOrUpdateAdapter<EmotiIcons> __updateAdapterOfEmotiIcons;

  // Shared statement for deleteAll; each acquire in deleteAll is paired with a release in its
  // finally block so the statement can be used again by the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One converter instance handles both directions for the four List<String> columns of text_data.
  private final StringListConverter __converters = new StringListConverter();

  // No SQL runs here; the adapters only hold their query text and binding rules until one of the
  // write methods uses them.
  public StylishDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTextData = new EntityInsertionAdapter<TextData>(__db) {
      @Override
      public String createQuery() {
        // Placeholders follow the column list in order, from 1 for styleName to 20 for isNew, and
        // bind below must fill exactly these twenty slots in that order. With OR REPLACE, if the
        // new row clashes with a stored row on the primary key or a unique constraint, SQLite
        // drops the stored row and keeps the new one instead of raising an error.
        return "INSERT OR REPLACE INTO `text_data` (`styleName`,`styleValue`,`isCustom`,`isEnabledForWindow`,`isLowerSupport`,`wordSpace`,`startWordEmoji`,`endWordEmoji`,`startPhraseEmoji`,`endPhraseEmoji`,`isFavorite`,`styleList`,`styleListMapped`,`styleListCapital`,`styleListMappedCapital`,`isNumber`,`isFancy`,`isDecorative`,`created_date`,`isNew`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextData value) {
        // Nullable text fields get SQL NULL rather than an empty string, so the readers, which
        // check isNull first, give back null for them.
        if (value.getStyleName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStyleName());
        }
        if (value.getStyleValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStyleValue());
        }
        // SQLite has no boolean type, so each flag is written as 1 for true and 0 for false; the
        // readers turn any non-zero value back into true.
        final int _tmp;
        _tmp = value.isCustom() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isEnabledForWindow() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isLowerSupport() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        // wordSpace is bound as its plain integer value, for example 2 is stored as 2, and the
        // readers take it back with getInt.
        stmt.bindLong(6, value.getWordSpace());
        if (value.getStartWordEmoji() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartWordEmoji());
        }
        if (value.getEndWordEmoji() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndWordEmoji());
        }
        if (value.getStartPhraseEmoji() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStartPhraseEmoji());
        }
        if (value.getEndPhraseEmoji() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEndPhraseEmoji());
        }
        final int _tmp_3;
        _tmp_3 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final String _tmp_4;
        // The four List<String> lists are stored as JSON text produced by __converters. If the
        // converter returns null, the column gets SQL NULL rather than any text.
        _tmp_4 = __converters.toJson(value.getStyleList());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        final String _tmp_5;
        // The four lists fill slots 12 to 15 in the order styleList, styleListMapped,
        // styleListCapital, styleListMappedCapital. The readers restore them by column name, so
        // this slot order has to match the column list in the query string.
        _tmp_5 = __converters.toJson(value.getStyleListMapped());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __converters.toJson(value.getStyleListCapital());
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __converters.toJson(value.getStyleListMappedCapital());
        if (_tmp_7 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_7);
        }
        // isNumber, isFancy and isDecorative are the flags that getNumberList, getFancyList and
        // getDecorativeList filter on with = 1. Because only 1 or 0 is written, every object saved
        // with one of these flags true is matched by the corresponding query.
        final int _tmp_8;
        _tmp_8 = value.isNumber() ? 1 : 0;
        stmt.bindLong(16, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isFancy() ? 1 : 0;
        stmt.bindLong(17, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isDecorative() ? 1 : 0;
        stmt.bindLong(18, _tmp_10);
        // create_date goes into the created_date column as a long; the three list queries and
        // getEmotiIconsList sort on this column, largest value first.
        stmt.bindLong(19, value.getCreate_date());
        final int _tmp_11;
        _tmp_11 = value.isNew() ? 1 : 0;
        stmt.bindLong(20, _tmp_11);
      }
    };
    this.__insertionAdapterOfEmotiIcons = new EntityInsertionAdapter<EmotiIcons>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders, in this order: name, text, isCustom, isFavorite, isHiddenForWindow,
        // created_date. As with text_data, OR REPLACE makes a clash on a key or unique constraint
        // replace the stored row instead of failing.
        return "INSERT OR REPLACE INTO `emoti_icons_table` (`name`,`text`,`isCustom`,`isFavorite`,`isHiddenForWindow`,`created_date`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmotiIcons value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        final int _tmp;
        _tmp = value.isCustom() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        // The isFavorite column is filled from isFaavorite() and the isHiddenForWindow column from
        // isHiddenFromWindow(). Getter and column names differ, so a rename on either side must
        // keep this pairing here, in the update adapter and in getEmotiIconsList.
        _tmp_1 = value.isFaavorite() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isHiddenFromWindow() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        // created_date comes from getCreate_date(); getEmotiIconsList restores it with
        // setCreate_date after constructing the object.
        stmt.bindLong(6, value.getCreate_date());
      }
    };
    this.__deletionAdapterOfTextData = new EntityDeletionOrUpdateAdapter<TextData>(__db) {
      @Override
      public String createQuery() {
        // Only styleName identifies the row. If styleName is null, placeholder 1 gets NULL, and in
        // SQL the comparison styleName = NULL is never true, so nothing is deleted.
        return "DELETE FROM `text_data` WHERE `styleName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextData value) {
        if (value.getStyleName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStyleName());
        }
      }
    };
    this.__deletionAdapterOfEmotiIcons = new EntityDeletionOrUpdateAdapter<EmotiIcons>(__db) {
      @Override
      public String createQuery() {
        // Matches on name alone; as with text_data, a null name deletes nothing because NULL never
        // compares equal to anything.
        return "DELETE FROM `emoti_icons_table` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmotiIcons value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
    this.__updateAdapterOfTextData = new EntityDeletionOrUpdateAdapter<TextData>(__db) {
      @Override
      public String createQuery() {
        // There are 21 placeholders: the 20 columns in insert order, then styleName again for the
        // WHERE clause. With OR ABORT, new values that break a constraint make SQLite abort this
        // statement and throw. updateTextData then never reaches setTransactionSuccessful, so the
        // change is rolled back.
        return "UPDATE OR ABORT `text_data` SET `styleName` = ?,`styleValue` = ?,`isCustom` = ?,`isEnabledForWindow` = ?,`isLowerSupport` = ?,`wordSpace` = ?,`startWordEmoji` = ?,`endWordEmoji` = ?,`startPhraseEmoji` = ?,`endPhraseEmoji` = ?,`isFavorite` = ?,`styleList` = ?,`styleListMapped` = ?,`styleListCapital` = ?,`styleListMappedCapital` = ?,`isNumber` = ?,`isFancy` = ?,`isDecorative` = ?,`created_date` = ?,`isNew` = ? WHERE `styleName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextData value) {
        if (value.getStyleName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStyleName());
        }
        if (value.getStyleValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStyleValue());
        }
        final int _tmp;
        _tmp = value.isCustom() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isEnabledForWindow() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isLowerSupport() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        stmt.bindLong(6, value.getWordSpace());
        if (value.getStartWordEmoji() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartWordEmoji());
        }
        if (value.getEndWordEmoji() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndWordEmoji());
        }
        if (value.getStartPhraseEmoji() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStartPhraseEmoji());
        }
        if (value.getEndPhraseEmoji() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEndPhraseEmoji());
        }
        final int _tmp_3;
        _tmp_3 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final String _tmp_4;
        _tmp_4 = __converters.toJson(value.getStyleList());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __converters.toJson(value.getStyleListMapped());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __converters.toJson(value.getStyleListCapital());
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __converters.toJson(value.getStyleListMappedCapital());
        if (_tmp_7 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_7);
        }
        final int _tmp_8;
        _tmp_8 = value.isNumber() ? 1 : 0;
        stmt.bindLong(16, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isFancy() ? 1 : 0;
        stmt.bindLong(17, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isDecorative() ? 1 : 0;
        stmt.bindLong(18, _tmp_10);
        stmt.bindLong(19, value.getCreate_date());
        final int _tmp_11;
        _tmp_11 = value.isNew() ? 1 : 0;
        stmt.bindLong(20, _tmp_11);
        // Slot 21 is the WHERE key and takes the same styleName as slot 1. The row updated is
        // therefore the one stored under the object's current styleName. Changing styleName on the
        // object does not rename the old row: the call targets a row with the new name and updates
        // nothing if there is none.
        if (value.getStyleName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStyleName());
        }
      }
    };
    this.__updateAdapterOfEmotiIcons = new EntityDeletionOrUpdateAdapter<EmotiIcons>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders: the six columns in insert order plus name for the WHERE clause; a
        // constraint clash aborts and throws, as in the text_data update.
        return "UPDATE OR ABORT `emoti_icons_table` SET `name` = ?,`text` = ?,`isCustom` = ?,`isFavorite` = ?,`isHiddenForWindow` = ?,`created_date` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmotiIcons value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        final int _tmp;
        _tmp = value.isCustom() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFaavorite() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isHiddenFromWindow() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        stmt.bindLong(6, value.getCreate_date());
        // The WHERE key reuses getName(), so an update cannot move a row to a new name; it only
        // rewrites the row already stored under that name.
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause and no placeholders, so nothing has to be bound before execution; every
        // text_data row is removed and emoti_icons_table is left untouched.
        final String _query = "DELETE FROM text_data";
        return _query;
      }
    };
  }

  // Returns no converter classes; the one converter this class uses is created in the __converters
  // field, so nothing has to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Stores one TextData, replacing any stored row it clashes with, as described on the insertion
  // adapter's query.
  @Override
  public void insert(final TextData textData) {
    // Throws if called from inside a suspending transaction, where this blocking call must not
    // run.
    __db.assertNotSuspendingTransaction();
    // Every write method uses this pattern: begin, run the adapter, mark the transaction
    // successful, and end it in finally. If the adapter throws, the success mark is skipped and
    // endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTextData.insert(textData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stores one emoticon under the same replace-on-conflict and transaction rules as insert.
  @Override
  public void insertEmotiIcon(final EmotiIcons emotiIcons) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmotiIcons.insert(emotiIcons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All emoticons in the list are written in one transaction, so if any row fails, the rows
  // already written by the same call are rolled back too. An empty list opens and commits a
  // transaction that writes nothing.
  @Override
  public void insertEmotiIconList(final List<EmotiIcons> emotiIcons) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmotiIcons.insert(emotiIcons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is written in one transaction; for example, with three styles where the third
  // throws, none of the three remain. Two entries that clash on a key both run in list order, and
  // the later one replaces the earlier.
  @Override
  public void insertList(final List<TextData> styleValuesList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTextData.insert(styleValuesList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handle binds the object's styleName and runs the delete. An object whose styleName matches no
  // row changes nothing and raises no error.
  @Override
  public void deleteStyle(final TextData textData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTextData.handle(textData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes by name only; the other fields of the passed object do not have to match the stored
  // row.
  @Override
  public void deleteEmotiIconStyle(final EmotiIcons emotiIcons) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEmotiIcons.handle(emotiIcons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites all twenty columns of the row keyed by styleName with the object's current values,
  // so fields left at their defaults on the object replace the stored ones. A row that does not
  // exist is not created.
  @Override
  public void updateTextData(final TextData textData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTextData.handle(textData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites all six columns of the row keyed by name; a name with no stored row changes nothing
  // and inserts nothing.
  @Override
  public void updateEmotiIcon(final EmotiIcons emotiIcons) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEmotiIcons.handle(emotiIcons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released after
    // endTransaction in the finally block, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows that executeUpdateDelete returns is discarded, so callers cannot
      // tell whether anything was removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Reads every emoticon, largest created_date first, without an explicit transaction; an empty
  // table gives an empty list rather than null.
  @Override
  public List<EmotiIcons> getEmotiIconsList() {
    final String _sql = "SELECT * from emoti_icons_table ORDER BY created_date DESC ";
    // Zero bind arguments because the SQL has no placeholders; the query object is handed back by
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is closed in finally together with the statement release, so both are freed even
    // if a column lookup or a conversion throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up by name once, before the loop. getColumnIndexOrThrow
      // fails at once if the result lacks one of these columns, for example after a schema change
      // that drops it.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
      final int _cursorIndexOfFaavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfIsHiddenFromWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "isHiddenForWindow");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      // The list starts at the cursor's row count, so it does not have to grow while rows are
      // added.
      final List<EmotiIcons> _result = new ArrayList<EmotiIcons>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EmotiIcons _item;
        final String _tmpName;
        // A NULL column gives a null string, which matches the bindNull calls on the write side.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final boolean _tmpCustom;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCustom);
        // Any non-zero integer reads as true: a stored 1 gives true, 0 gives false, and a value
        // such as 2 would also give true.
        _tmpCustom = _tmp != 0;
        final boolean _tmpIsFavorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFaavorite);
        _tmpIsFavorite = _tmp_1 != 0;
        final boolean _tmpIsHiddenFromWindow;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHiddenFromWindow);
        _tmpIsHiddenFromWindow = _tmp_2 != 0;
        // The constructor takes only five of the six columns; created_date is applied just after
        // with setCreate_date.
        _item = new EmotiIcons(_tmpName,_tmpText,_tmpCustom,_tmpIsFavorite,_tmpIsHiddenFromWindow);
        final long _tmpCreate_date;
        // Read as a long, matching the long bound by the insertion and update adapters.
        _tmpCreate_date = _cursor.getLong(_cursorIndexOfCreateDate);
        _item.setCreate_date(_tmpCreate_date);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only text_data rows whose isFancy column equals 1, largest created_date first. Since
  // flags are stored as 1 or 0, this selects exactly the objects saved with isFancy() true. Flags
  // are independent columns, so the same style can also appear in getNumberList or
  // getDecorativeList.
  @Override
  public List<TextData> getFancyList() {
    final String _sql = "SELECT * from text_data where isFancy =1  ORDER BY created_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same cursor handling as getEmotiIconsList: the cursor and the query object are both released
    // in the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Twenty lookups, one for each column in the text_data insert. A column added to the insert
      // needs a lookup and a setter call here and in the other two list readers.
      final int _cursorIndexOfStyleName = CursorUtil.getColumnIndexOrThrow(_cursor, "styleName");
      final int _cursorIndexOfStyleValue = CursorUtil.getColumnIndexOrThrow(_cursor, "styleValue");
      final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
      final int _cursorIndexOfIsEnabledForWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabledForWindow");
      final int _cursorIndexOfIsLowerSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isLowerSupport");
      final int _cursorIndexOfWordSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "wordSpace");
      final int _cursorIndexOfStartWordEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "startWordEmoji");
      final int _cursorIndexOfEndWordEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "endWordEmoji");
      final int _cursorIndexOfStartPhraseEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "startPhraseEmoji");
      final int _cursorIndexOfEndPhraseEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "endPhraseEmoji");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfStyleList = CursorUtil.getColumnIndexOrThrow(_cursor, "styleList");
      final int _cursorIndexOfStyleListMapped = CursorUtil.getColumnIndexOrThrow(_cursor, "styleListMapped");
      final int _cursorIndexOfStyleListCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "styleListCapital");
      final int _cursorIndexOfStyleListMappedCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "styleListMappedCapital");
      final int _cursorIndexOfIsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "isNumber");
      final int _cursorIndexOfIsFancy = CursorUtil.getColumnIndexOrThrow(_cursor, "isFancy");
      final int _cursorIndexOfIsDecorative = CursorUtil.getColumnIndexOrThrow(_cursor, "isDecorative");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final List<TextData> _result = new ArrayList<TextData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TextData _item;
        final String _tmpStyleName;
        if (_cursor.isNull(_cursorIndexOfStyleName)) {
          _tmpStyleName = null;
        } else {
          _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
        }
        final String _tmpStyleValue;
        if (_cursor.isNull(_cursorIndexOfStyleValue)) {
          _tmpStyleValue = null;
        } else {
          _tmpStyleValue = _cursor.getString(_cursorIndexOfStyleValue);
        }
        // Only styleName and styleValue go through the constructor; every other field is restored
        // by a setter below. A field with no setter call here keeps whatever the TextData
        // constructor gives it.
        _item = new TextData(_tmpStyleName,_tmpStyleValue);
        final boolean _tmpCustom;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCustom);
        _tmpCustom = _tmp != 0;
        _item.setCustom(_tmpCustom);
        final boolean _tmpIsEnabledForWindow;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsEnabledForWindow);
        _tmpIsEnabledForWindow = _tmp_1 != 0;
        _item.setEnabledForWindow(_tmpIsEnabledForWindow);
        final boolean _tmpIsLowerSupport;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLowerSupport);
        _tmpIsLowerSupport = _tmp_2 != 0;
        _item.setLowerSupport(_tmpIsLowerSupport);
        final int _tmpWordSpace;
        // getInt matches the integer wordSpace value bound on write.
        _tmpWordSpace = _cursor.getInt(_cursorIndexOfWordSpace);
        _item.setWordSpace(_tmpWordSpace);
        final String _tmpStartWordEmoji;
        if (_cursor.isNull(_cursorIndexOfStartWordEmoji)) {
          _tmpStartWordEmoji = null;
        } else {
          _tmpStartWordEmoji = _cursor.getString(_cursorIndexOfStartWordEmoji);
        }
        _item.setStartWordEmoji(_tmpStartWordEmoji);
        final String _tmpEndWordEmoji;
        if (_cursor.isNull(_cursorIndexOfEndWordEmoji)) {
          _tmpEndWordEmoji = null;
        } else {
          _tmpEndWordEmoji = _cursor.getString(_cursorIndexOfEndWordEmoji);
        }
        _item.setEndWordEmoji(_tmpEndWordEmoji);
        final String _tmpStartPhraseEmoji;
        if (_cursor.isNull(_cursorIndexOfStartPhraseEmoji)) {
          _tmpStartPhraseEmoji = null;
        } else {
          _tmpStartPhraseEmoji = _cursor.getString(_cursorIndexOfStartPhraseEmoji);
        }
        _item.setStartPhraseEmoji(_tmpStartPhraseEmoji);
        final String _tmpEndPhraseEmoji;
        if (_cursor.isNull(_cursorIndexOfEndPhraseEmoji)) {
          _tmpEndPhraseEmoji = null;
        } else {
          _tmpEndPhraseEmoji = _cursor.getString(_cursorIndexOfEndPhraseEmoji);
        }
        _item.setEndPhraseEmoji(_tmpEndPhraseEmoji);
        final boolean _tmpIsFavorite;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp_3 != 0;
        _item.setFavorite(_tmpIsFavorite);
        final String _tmpStyleList;
        // A NULL list column is passed to fromJson as null; the converter decides what list, if
        // any, that gives.
        if (_cursor.isNull(_cursorIndexOfStyleList)) {
          _tmpStyleList = null;
        } else {
          _tmpStyleList = _cursor.getString(_cursorIndexOfStyleList);
        }
        final List<String> _tmpStyleList_1;
        // The column holds the JSON that toJson produced on write, and the same converter instance
        // turns it back into a List<String>.
        _tmpStyleList_1 = __converters.fromJson(_tmpStyleList);
        _item.setStyleList(_tmpStyleList_1);
        final String _tmpStyleListMapped;
        if (_cursor.isNull(_cursorIndexOfStyleListMapped)) {
          _tmpStyleListMapped = null;
        } else {
          _tmpStyleListMapped = _cursor.getString(_cursorIndexOfStyleListMapped);
        }
        final List<String> _tmpStyleListMapped_1;
        _tmpStyleListMapped_1 = __converters.fromJson(_tmpStyleListMapped);
        _item.setStyleListMapped(_tmpStyleListMapped_1);
        final String _tmpStyleListCapital;
        if (_cursor.isNull(_cursorIndexOfStyleListCapital)) {
          _tmpStyleListCapital = null;
        } else {
          _tmpStyleListCapital = _cursor.getString(_cursorIndexOfStyleListCapital);
        }
        final List<String> _tmpStyleListCapital_1;
        _tmpStyleListCapital_1 = __converters.fromJson(_tmpStyleListCapital);
        _item.setStyleListCapital(_tmpStyleListCapital_1);
        final String _tmpStyleListMappedCapital;
        if (_cursor.isNull(_cursorIndexOfStyleListMappedCapital)) {
          _tmpStyleListMappedCapital = null;
        } else {
          _tmpStyleListMappedCapital = _cursor.getString(_cursorIndexOfStyleListMappedCapital);
        }
        final List<String> _tmpStyleListMappedCapital_1;
        _tmpStyleListMappedCapital_1 = __converters.fromJson(_tmpStyleListMappedCapital);
        _item.setStyleListMappedCapital(_tmpStyleListMappedCapital_1);
        final boolean _tmpIsNumber;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNumber);
        _tmpIsNumber = _tmp_4 != 0;
        _item.setNumber(_tmpIsNumber);
        final boolean _tmpIsFancy;
        final int _tmp_5;
        // isFancy is read back even though the WHERE clause already requires 1, so every item this
        // method returns carries isFancy true.
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFancy);
        _tmpIsFancy = _tmp_5 != 0;
        _item.setFancy(_tmpIsFancy);
        final boolean _tmpIsDecorative;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDecorative);
        _tmpIsDecorative = _tmp_6 != 0;
        _item.setDecorative(_tmpIsDecorative);
        final long _tmpCreate_date;
        // Read as a long, matching the long bound on write; it also drives the ORDER BY of the
        // query.
        _tmpCreate_date = _cursor.getLong(_cursorIndexOfCreateDate);
        _item.setCreate_date(_tmpCreate_date);
        final boolean _tmpIsNew;
        final int _tmp_7;
        // isNew follows the same non-zero-is-true rule as the other flags.
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsNew);
        _tmpIsNew = _tmp_7 != 0;
        _item.setNew(_tmpIsNew);
        // Rows are appended in cursor order, so the list keeps the created_date DESC order of the
        // query.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same reading steps as getFancyList, but filtered on isDecorative = 1; a row stored with
  // isDecorative 1 appears here whatever its isFancy or isNumber values.
  @Override
  public List<TextData> getDecorativeList() {
    // The = 1 test matches exactly the value written for a true isDecorative(); a stored 2 would
    // read back as true elsewhere but would not be selected here.
    final String _sql = "SELECT * from text_data where isDecorative =1  ORDER BY created_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The lookups match getFancyList column for column; keep both in step with the insert column
      // list.
      final int _cursorIndexOfStyleName = CursorUtil.getColumnIndexOrThrow(_cursor, "styleName");
      final int _cursorIndexOfStyleValue = CursorUtil.getColumnIndexOrThrow(_cursor, "styleValue");
      final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
      final int _cursorIndexOfIsEnabledForWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabledForWindow");
      final int _cursorIndexOfIsLowerSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isLowerSupport");
      final int _cursorIndexOfWordSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "wordSpace");
      final int _cursorIndexOfStartWordEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "startWordEmoji");
      final int _cursorIndexOfEndWordEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "endWordEmoji");
      final int _cursorIndexOfStartPhraseEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "startPhraseEmoji");
      final int _cursorIndexOfEndPhraseEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "endPhraseEmoji");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfStyleList = CursorUtil.getColumnIndexOrThrow(_cursor, "styleList");
      final int _cursorIndexOfStyleListMapped = CursorUtil.getColumnIndexOrThrow(_cursor, "styleListMapped");
      final int _cursorIndexOfStyleListCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "styleListCapital");
      final int _cursorIndexOfStyleListMappedCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "styleListMappedCapital");
      final int _cursorIndexOfIsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "isNumber");
      final int _cursorIndexOfIsFancy = CursorUtil.getColumnIndexOrThrow(_cursor, "isFancy");
      final int _cursorIndexOfIsDecorative = CursorUtil.getColumnIndexOrThrow(_cursor, "isDecorative");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final List<TextData> _result = new ArrayList<TextData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TextData _item;
        final String _tmpStyleName;
        if (_cursor.isNull(_cursorIndexOfStyleName)) {
          _tmpStyleName = null;
        } else {
          _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
        }
        final String _tmpStyleValue;
        if (_cursor.isNull(_cursorIndexOfStyleValue)) {
          _tmpStyleValue = null;
        } else {
          _tmpStyleValue = _cursor.getString(_cursorIndexOfStyleValue);
        }
        // Only name and value go through the constructor, as in getFancyList; the rest is set
        // field by field below.
        _item = new TextData(_tmpStyleName,_tmpStyleValue);
        final boolean _tmpCustom;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCustom);
        _tmpCustom = _tmp != 0;
        _item.setCustom(_tmpCustom);
        final boolean _tmpIsEnabledForWindow;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsEnabledForWindow);
        _tmpIsEnabledForWindow = _tmp_1 != 0;
        _item.setEnabledForWindow(_tmpIsEnabledForWindow);
        final boolean _tmpIsLowerSupport;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLowerSupport);
        _tmpIsLowerSupport = _tmp_2 != 0;
        _item.setLowerSupport(_tmpIsLowerSupport);
        final int _tmpWordSpace;
        _tmpWordSpace = _cursor.getInt(_cursorIndexOfWordSpace);
        _item.setWordSpace(_tmpWordSpace);
        final String _tmpStartWordEmoji;
        if (_cursor.isNull(_cursorIndexOfStartWordEmoji)) {
          _tmpStartWordEmoji = null;
        } else {
          _tmpStartWordEmoji = _cursor.getString(_cursorIndexOfStartWordEmoji);
        }
        _item.setStartWordEmoji(_tmpStartWordEmoji);
        final String _tmpEndWordEmoji;
        if (_cursor.isNull(_cursorIndexOfEndWordEmoji)) {
          _tmpEndWordEmoji = null;
        } else {
          _tmpEndWordEmoji = _cursor.getString(_cursorIndexOfEndWordEmoji);
        }
        _item.setEndWordEmoji(_tmpEndWordEmoji);
        final String _tmpStartPhraseEmoji;
        if (_cursor.isNull(_cursorIndexOfStartPhraseEmoji)) {
          _tmpStartPhraseEmoji = null;
        } else {
          _tmpStartPhraseEmoji = _cursor.getString(_cursorIndexOfStartPhraseEmoji);
        }
        _item.setStartPhraseEmoji(_tmpStartPhraseEmoji);
        final String _tmpEndPhraseEmoji;
        if (_cursor.isNull(_cursorIndexOfEndPhraseEmoji)) {
          _tmpEndPhraseEmoji = null;
        } else {
          _tmpEndPhraseEmoji = _cursor.getString(_cursorIndexOfEndPhraseEmoji);
        }
        _item.setEndPhraseEmoji(_tmpEndPhraseEmoji);
        final boolean _tmpIsFavorite;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp_3 != 0;
        _item.setFavorite(_tmpIsFavorite);
        final String _tmpStyleList;
        if (_cursor.isNull(_cursorIndexOfStyleList)) {
          _tmpStyleList = null;
        } else {
          _tmpStyleList = _cursor.getString(_cursorIndexOfStyleList);
        }
        final List<String> _tmpStyleList_1;
        // JSON text from the styleList column is turned back into a list by the shared converter;
        // a NULL column reaches fromJson as null.
        _tmpStyleList_1 = __converters.fromJson(_tmpStyleList);
        _item.setStyleList(_tmpStyleList_1);
        final String _tmpStyleListMapped;
        if (_cursor.isNull(_cursorIndexOfStyleListMapped)) {
          _tmpStyleListMapped = null;
        } else {
          _tmpStyleListMapped = _cursor.getString(_cursorIndexOfStyleListMapped);
        }
        final List<String> _tmpStyleListMapped_1;
        _tmpStyleListMapped_1 = __converters.fromJson(_tmpStyleListMapped);
        _item.setStyleListMapped(_tmpStyleListMapped_1);
        final String _tmpStyleListCapital;
        if (_cursor.isNull(_cursorIndexOfStyleListCapital)) {
          _tmpStyleListCapital = null;
        } else {
          _tmpStyleListCapital = _cursor.getString(_cursorIndexOfStyleListCapital);
        }
        final List<String> _tmpStyleListCapital_1;
        _tmpStyleListCapital_1 = __converters.fromJson(_tmpStyleListCapital);
        _item.setStyleListCapital(_tmpStyleListCapital_1);
        final String _tmpStyleListMappedCapital;
        if (_cursor.isNull(_cursorIndexOfStyleListMappedCapital)) {
          _tmpStyleListMappedCapital = null;
        } else {
          _tmpStyleListMappedCapital = _cursor.getString(_cursorIndexOfStyleListMappedCapital);
        }
        final List<String> _tmpStyleListMappedCapital_1;
        _tmpStyleListMappedCapital_1 = __converters.fromJson(_tmpStyleListMappedCapital);
        _item.setStyleListMappedCapital(_tmpStyleListMappedCapital_1);
        final boolean _tmpIsNumber;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNumber);
        _tmpIsNumber = _tmp_4 != 0;
        _item.setNumber(_tmpIsNumber);
        final boolean _tmpIsFancy;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFancy);
        _tmpIsFancy = _tmp_5 != 0;
        _item.setFancy(_tmpIsFancy);
        final boolean _tmpIsDecorative;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDecorative);
        // A row reaches this point only if isDecorative was 1, so this flag is true on every
        // returned item.
        _tmpIsDecorative = _tmp_6 != 0;
        _item.setDecorative(_tmpIsDecorative);
        final long _tmpCreate_date;
        _tmpCreate_date = _cursor.getLong(_cursorIndexOfCreateDate);
        _item.setCreate_date(_tmpCreate_date);
        final boolean _tmpIsNew;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsNew);
        _tmpIsNew = _tmp_7 != 0;
        _item.setNew(_tmpIsNew);
        // Appended in cursor order, which keeps the largest created_date first.
        _result.add(_item);
      }
      // An empty result gives an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Selects rows whose isNumber column is 1, sorted by created_date from largest to smallest; for
  // example, rows with created_date 300, 100 and 200 come back as 300, 200, 100.
  @Override
  public List<TextData> getNumberList() {
    final String _sql = "SELECT * from text_data where isNumber =1  ORDER BY created_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor comes from a plain read outside any transaction and is closed in the finally
    // block along with the query object.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStyleName = CursorUtil.getColumnIndexOrThrow(_cursor, "styleName");
      final int _cursorIndexOfStyleValue = CursorUtil.getColumnIndexOrThrow(_cursor, "styleValue");
      final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
      final int _cursorIndexOfIsEnabledForWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabledForWindow");
      final int _cursorIndexOfIsLowerSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isLowerSupport");
      final int _cursorIndexOfWordSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "wordSpace");
      final int _cursorIndexOfStartWordEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "startWordEmoji");
      final int _cursorIndexOfEndWordEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "endWordEmoji");
      final int _cursorIndexOfStartPhraseEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "startPhraseEmoji");
      final int _cursorIndexOfEndPhraseEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "endPhraseEmoji");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfStyleList = CursorUtil.getColumnIndexOrThrow(_cursor, "styleList");
      final int _cursorIndexOfStyleListMapped = CursorUtil.getColumnIndexOrThrow(_cursor, "styleListMapped");
      final int _cursorIndexOfStyleListCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "styleListCapital");
      final int _cursorIndexOfStyleListMappedCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "styleListMappedCapital");
      final int _cursorIndexOfIsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "isNumber");
      final int _cursorIndexOfIsFancy = CursorUtil.getColumnIndexOrThrow(_cursor, "isFancy");
      final int _cursorIndexOfIsDecorative = CursorUtil.getColumnIndexOrThrow(_cursor, "isDecorative");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      // Sized from the cursor's count so the list does not have to grow during the loop.
      final List<TextData> _result = new ArrayList<TextData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TextData _item;
        final String _tmpStyleName;
        if (_cursor.isNull(_cursorIndexOfStyleName)) {
          _tmpStyleName = null;
        } else {
          _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
        }
        final String _tmpStyleValue;
        if (_cursor.isNull(_cursorIndexOfStyleValue)) {
          _tmpStyleValue = null;
        } else {
          _tmpStyleValue = _cursor.getString(_cursorIndexOfStyleValue);
        }
        // Only name and value are passed to the constructor; every remaining column is applied
        // through its setter below.
        _item = new TextData(_tmpStyleName,_tmpStyleValue);
        final boolean _tmpCustom;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCustom);
        _tmpCustom = _tmp != 0;
        _item.setCustom(_tmpCustom);
        final boolean _tmpIsEnabledForWindow;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsEnabledForWindow);
        _tmpIsEnabledForWindow = _tmp_1 != 0;
        _item.setEnabledForWindow(_tmpIsEnabledForWindow);
        final boolean _tmpIsLowerSupport;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLowerSupport);
        _tmpIsLowerSupport = _tmp_2 != 0;
        _item.setLowerSupport(_tmpIsLowerSupport);
        final int _tmpWordSpace;
        _tmpWordSpace = _cursor.getInt(_cursorIndexOfWordSpace);
        _item.setWordSpace(_tmpWordSpace);
        final String _tmpStartWordEmoji;
        if (_cursor.isNull(_cursorIndexOfStartWordEmoji)) {
          _tmpStartWordEmoji = null;
        } else {
          _tmpStartWordEmoji = _cursor.getString(_cursorIndexOfStartWordEmoji);
        }
        _item.setStartWordEmoji(_tmpStartWordEmoji);
        final String _tmpEndWordEmoji;
        if (_cursor.isNull(_cursorIndexOfEndWordEmoji)) {
          _tmpEndWordEmoji = null;
        } else {
          _tmpEndWordEmoji = _cursor.getString(_cursorIndexOfEndWordEmoji);
        }
        _item.setEndWordEmoji(_tmpEndWordEmoji);
        final String _tmpStartPhraseEmoji;
        if (_cursor.isNull(_cursorIndexOfStartPhraseEmoji)) {
          _tmpStartPhraseEmoji = null;
        } else {
          _tmpStartPhraseEmoji = _cursor.getString(_cursorIndexOfStartPhraseEmoji);
        }
        _item.setStartPhraseEmoji(_tmpStartPhraseEmoji);
        final String _tmpEndPhraseEmoji;
        if (_cursor.isNull(_cursorIndexOfEndPhraseEmoji)) {
          _tmpEndPhraseEmoji = null;
        } else {
          _tmpEndPhraseEmoji = _cursor.getString(_cursorIndexOfEndPhraseEmoji);
        }
        _item.setEndPhraseEmoji(_tmpEndPhraseEmoji);
        final boolean _tmpIsFavorite;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp_3 != 0;
        _item.setFavorite(_tmpIsFavorite);
        final String _tmpStyleList;
        if (_cursor.isNull(_cursorIndexOfStyleList)) {
          _tmpStyleList = null;
        } else {
          _tmpStyleList = _cursor.getString(_cursorIndexOfStyleList);
        }
        final List<String> _tmpStyleList_1;
        // Each of the four list columns is decoded separately by the same converter that encoded
        // it during insert or update.
        _tmpStyleList_1 = __converters.fromJson(_tmpStyleList);
        _item.setStyleList(_tmpStyleList_1);
        final String _tmpStyleListMapped;
        if (_cursor.isNull(_cursorIndexOfStyleListMapped)) {
          _tmpStyleListMapped = null;
        } else {
          _tmpStyleListMapped = _cursor.getString(_cursorIndexOfStyleListMapped);
        }
        final List<String> _tmpStyleListMapped_1;
        _tmpStyleListMapped_1 = __converters.fromJson(_tmpStyleListMapped);
        _item.setStyleListMapped(_tmpStyleListMapped_1);
        final String _tmpStyleListCapital;
        if (_cursor.isNull(_cursorIndexOfStyleListCapital)) {
          _tmpStyleListCapital = null;
        } else {
          _tmpStyleListCapital = _cursor.getString(_cursorIndexOfStyleListCapital);
        }
        final List<String> _tmpStyleListCapital_1;
        _tmpStyleListCapital_1 = __converters.fromJson(_tmpStyleListCapital);
        _item.setStyleListCapital(_tmpStyleListCapital_1);
        final String _tmpStyleListMappedCapital;
        if (_cursor.isNull(_cursorIndexOfStyleListMappedCapital)) {
          _tmpStyleListMappedCapital = null;
        } else {
          _tmpStyleListMappedCapital = _cursor.getString(_cursorIndexOfStyleListMappedCapital);
        }
        final List<String> _tmpStyleListMappedCapital_1;
        _tmpStyleListMappedCapital_1 = __converters.fromJson(_tmpStyleListMappedCapital);
        _item.setStyleListMappedCapital(_tmpStyleListMappedCapital_1);
        final boolean _tmpIsNumber;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNumber);
        _tmpIsNumber = _tmp_4 != 0;
        // isNumber was 1 in the WHERE clause, so this flag is true on every returned item.
        _item.setNumber(_tmpIsNumber);
        final boolean _tmpIsFancy;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFancy);
        _tmpIsFancy = _tmp_5 != 0;
        _item.setFancy(_tmpIsFancy);
        final boolean _tmpIsDecorative;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDecorative);
        _tmpIsDecorative = _tmp_6 != 0;
        _item.setDecorative(_tmpIsDecorative);
        final long _tmpCreate_date;
        _tmpCreate_date = _cursor.getLong(_cursorIndexOfCreateDate);
        // created_date is set back on the item so callers see the same long value used for the
        // ordering.
        _item.setCreate_date(_tmpCreate_date);
        final boolean _tmpIsNew;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsNew);
        _tmpIsNew = _tmp_7 != 0;
        _item.setNew(_tmpIsNew);
        _result.add(_item);
      }
      // Returns an empty list rather than null when no row has isNumber equal to 1.
      return _result;
    } finally {
      // Closing the cursor and releasing the query object here runs whether the loop finished or
      // threw.
      _cursor.close();
      _statement.release();
    }
  }
}

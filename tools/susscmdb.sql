-- Schema of src/main/assets/susscmdb, the database DBHelper copies on first run.
-- DBHelper.onCreate creates every table its SQL uses, and createdatabase calls onCreate itself
-- after opening the copy, so the file holds no table. Its user_version is the 2 that DBHelper
-- passes to SQLiteOpenHelper: opening the copy then runs neither onCreate (version 0) nor
-- onUpgrade (version 1), and the app's tables are created once, by createdatabase.
PRAGMA user_version = 2;

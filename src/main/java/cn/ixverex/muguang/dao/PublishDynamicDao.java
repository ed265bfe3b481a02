/*
 * Maps PublishDynamic objects to the PUBLISH_DYNAMIC SQLite table for greenDAO's AbstractDao,
 * keyed by the entity's String id. createTable and dropTable manage the schema. bindValues writes
 * an entity's twenty fields into a prepared statement at positions 1 to 20. readKey and the two
 * readEntity overloads read them back from cursor columns offset+0 to offset+19. Primitive fields
 * become NOT NULL columns that are always bound, while String fields become nullable columns that
 * are bound only when non-null. The Property ordinals, SQL column order, bind positions and cursor
 * offsets must stay in step.
 */
package cn.ixverex.muguang.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "PUBLISH_DYNAMIC".
*/
public class PublishDynamicDao extends AbstractDao<PublishDynamic, String> {

    public static final String TABLENAME = "PUBLISH_DYNAMIC";

    /**
     * Properties of entity PublishDynamic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property ordinal equals the cursor offset and is one less than the bind position.
         * Latitude, for example, is ordinal 2, read with getDouble(offset + 2) and bound at
         * position 3.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property ImagePath = new Property(1, String.class, "imagePath", false, "IMAGE_PATH");
        /**
         * double.class properties correspond to REAL NOT NULL columns in createTable.
         */
        public final static Property Latitude = new Property(2, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, double.class, "longitude", false, "LONGITUDE");
        public final static Property Height = new Property(4, double.class, "height", false, "HEIGHT");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Country = new Property(6, String.class, "country", false, "COUNTRY");
        public final static Property Province = new Property(7, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(8, String.class, "city", false, "CITY");
        public final static Property District = new Property(9, String.class, "district", false, "DISTRICT");
        public final static Property Street = new Property(10, String.class, "street", false, "STREET");
        public final static Property Road = new Property(11, String.class, "road", false, "ROAD");
        public final static Property PoiName = new Property(12, String.class, "poiName", false, "POI_NAME");
        public final static Property AdCode = new Property(13, String.class, "adCode", false, "AD_CODE");
        /**
         * int.class maps to an INTEGER NOT NULL column.
         */
        public final static Property Anonymous = new Property(14, int.class, "anonymous", false, "ANONYMOUS");
        /**
         * Declared as boolean.class, but stored in an INTEGER column as 1 or 0.
         */
        public final static Property IsSendWeibo = new Property(15, boolean.class, "isSendWeibo", false, "IS_SEND_WEIBO");
        public final static Property ShopName = new Property(16, String.class, "shopName", false, "SHOP_NAME");
        public final static Property TagJson = new Property(17, String.class, "tagJson", false, "TAG_JSON");
        public final static Property BannerId = new Property(18, String.class, "bannerId", false, "BANNER_ID");
        public final static Property BusinessId = new Property(19, String.class, "businessId", false, "BUSINESS_ID");
    }


    /**
     * Builds the DAO from its configuration without a session.
     */
    public PublishDynamicDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession to AbstractDao.
     */
    public PublishDynamicDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so repeated calls do
        // not fail. With false, an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive-backed columns are declared NOT NULL, and String-backed columns are nullable.
        // When adding a column, keep that pairing, because bindValues always binds primitives but
        // skips null Strings.
        db.execSQL("CREATE TABLE " + constraint + "'PUBLISH_DYNAMIC' (" +
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'IMAGE_PATH' TEXT," + // 1: imagePath
                "'LATITUDE' REAL NOT NULL ," + // 2: latitude
                "'LONGITUDE' REAL NOT NULL ," + // 3: longitude
                "'HEIGHT' REAL NOT NULL ," + // 4: height
                "'CONTENT' TEXT," + // 5: content
                "'COUNTRY' TEXT," + // 6: country
                "'PROVINCE' TEXT," + // 7: province
                "'CITY' TEXT," + // 8: city
                "'DISTRICT' TEXT," + // 9: district
                "'STREET' TEXT," + // 10: street
                "'ROAD' TEXT," + // 11: road
                "'POI_NAME' TEXT," + // 12: poiName
                "'AD_CODE' TEXT," + // 13: adCode
                "'ANONYMOUS' INTEGER NOT NULL ," + // 14: anonymous
                "'IS_SEND_WEIBO' INTEGER NOT NULL ," + // 15: isSendWeibo
                "'SHOP_NAME' TEXT," + // 16: shopName
                "'TAG_JSON' TEXT," + // 17: tagJson
                "'BANNER_ID' TEXT," + // 18: bannerId
                "'BUSINESS_ID' TEXT);"); // 19: businessId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Removes the table and all its rows. With ifExists false, execSQL throws if the table
        // does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PUBLISH_DYNAMIC'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PublishDynamic entity) {
        // Clearing first ensures that a String skipped because it is null is written as SQL NULL,
        // not as the value left over from the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // If id is null nothing is bound, so the NOT NULL primary key column receives NULL and
            // SQLite rejects the row.
            stmt.bindString(1, id);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(2, imagePath);
        }
 
        // The three doubles are bound unconditionally because primitives cannot be null. An unset
        // coordinate is stored as 0.0.
        stmt.bindDouble(3, entity.getLatitude());
 
        stmt.bindDouble(4, entity.getLongitude());
 
        stmt.bindDouble(5, entity.getHeight());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(8, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(9, city);
        }
 
        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(10, district);
        }
 
        String street = entity.getStreet();
        if (street != null) {
            stmt.bindString(11, street);
        }
 
        String road = entity.getRoad();
        if (road != null) {
            stmt.bindString(12, road);
        }
 
        String poiName = entity.getPoiName();
        if (poiName != null) {
            stmt.bindString(13, poiName);
        }
 
        String adCode = entity.getAdCode();
        if (adCode != null) {
            stmt.bindString(14, adCode);
        }
 
        // The int is widened to long for binding, so its value is stored unchanged.
        stmt.bindLong(15, entity.getAnonymous());
 
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(16, entity.getIsSendWeibo() ? 1L: 0L);
 
        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(17, shopName);
        }
 
        String tagJson = entity.getTagJson();
        if (tagJson != null) {
            stmt.bindString(18, tagJson);
        }
 
        String bannerId = entity.getBannerId();
        if (bannerId != null) {
            stmt.bindString(19, bannerId);
        }
 
        String businessId = entity.getBusinessId();
        if (businessId != null) {
            // Position 20 is the last column, businessId at ordinal 19. The positions bound here
            // must cover exactly the twenty columns listed in Properties.
            stmt.bindString(20, businessId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first entity column, at offset+0. A SQL NULL there comes back as a Java
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PublishDynamic readEntity(Cursor cursor, int offset) {
        // String columns are null-checked so that SQL NULL becomes a Java null. The numeric
        // columns at offsets 2, 3, 4, 14 and 15 are read directly because the schema declares them
        // NOT NULL.
        PublishDynamic entity = new PublishDynamic(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imagePath
            cursor.getDouble(offset + 2), // latitude
            cursor.getDouble(offset + 3), // longitude
            cursor.getDouble(offset + 4), // height
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // country
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // province
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // city
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // district
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // street
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // road
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // poiName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // adCode
            cursor.getInt(offset + 14), // anonymous
            cursor.getShort(offset + 15) != 0, // isSendWeibo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // shopName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // tagJson
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // bannerId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // businessId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PublishDynamic entity, int offset) {
        // Refills an existing instance, overwriting every one of its twenty fields, including the
        // id, with the row at the given offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setImagePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setHeight(cursor.getDouble(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCountry(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProvince(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCity(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDistrict(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStreet(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRoad(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPoiName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAdCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Reads back the int written by bindLong. Values stay within int range because only an int
        // was ever stored.
        entity.setAnonymous(cursor.getInt(offset + 14));
        // Mirrors the 1/0 encoding in bindValues: 1 becomes true and 0 becomes false, and any
        // other nonzero value would also read as true.
        entity.setIsSendWeibo(cursor.getShort(offset + 15) != 0);
        entity.setShopName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTagJson(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBannerId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setBusinessId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PublishDynamic entity, long rowId) {
        // The caller-supplied id stays the key, and the SQLite rowId is ignored. An entity
        // inserted with id "x" that lands at rowId 12 keeps key "x".
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PublishDynamic entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true tells AbstractDao that existing PUBLISH_DYNAMIC rows may be updated in place.
        return true;
    }
    
}

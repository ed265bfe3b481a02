/*
 * Keeps string values in a local table addressed by a region and key pair, stored in the Region
 * and Attribute columns; getValue reads one value, and putValue creates or updates it.
 */
package cn.ixverex.muguang.repository;

import cn.ixverex.muguang.dao.KeyValue;
import cn.ixverex.muguang.dao.KeyValueDao;

import java.util.UUID;

public class KeyValueRepository {

    private KeyValueDao keyValueDao;

    public KeyValueRepository(KeyValueDao keyValueDao) {
        this.keyValueDao = keyValueDao;
    }

    /**
     * Returns null both when no row matches and when the stored value is itself null; unique()
     * expects at most one row for the pair.
     */
    public String getValue(String region, String key) {
        KeyValue keyValue = keyValueDao.queryBuilder()
        .where(KeyValueDao.Properties.Region.eq(region),
                KeyValueDao.Properties.Attribute.eq(key))
        .unique();
        if (keyValue != null) {
            return keyValue.getValue();
        } else {
            return null;
        }
    }

    public void clearAll() {
        keyValueDao.deleteAll();
    }

    public void putValue(String region, String key, String value) {
        KeyValue oldKeyValue = keyValueDao.queryBuilder()
        .where(KeyValueDao.Properties.Region.eq(region),
                KeyValueDao.Properties.Attribute.eq(key))
        .unique();
        // Updating the row that was found keeps its id, so insertOrReplace overwrites it instead
        // of adding a second row for the same pair.
        if (oldKeyValue != null) {
            oldKeyValue.setValue(value);
            keyValueDao.insertOrReplace(oldKeyValue);
        } else {
            KeyValue keyValue = new KeyValue();
            keyValue.setId(UUID.randomUUID().toString());
            keyValue.setRegion(region);
            keyValue.setAttribute(key);
            keyValue.setValue(value);
            keyValueDao.insertOrReplace(keyValue);
        }
    }
}

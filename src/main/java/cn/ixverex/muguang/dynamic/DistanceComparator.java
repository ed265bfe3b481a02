/*
 * Orders message card beans by ascending distance. NearbyCardsBuilder uses it to sort cards
 * nearest first.
 */
package cn.ixverex.muguang.dynamic;

import cn.ixverex.muguang.bean.MessageMiniCarditemViewBean;

import java.util.Comparator;

class DistanceComparator implements Comparator {

    final NearbyCardsBuilder page;

    DistanceComparator(NearbyCardsBuilder page){
        this.page = page;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareDistance((MessageMiniCarditemViewBean) o1, (MessageMiniCarditemViewBean) o2);
    }

    public int compareDistance(MessageMiniCarditemViewBean o1, MessageMiniCarditemViewBean o2) {
        Double one = o1.getDistance();
        Double two = o2.getDistance();
        // Double.compareTo gives a total order, so equal distances compare as 0 and NaN sorts
        // after every number.
        return one.compareTo(two);
    }
}

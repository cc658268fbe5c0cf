/*
 * Plain holder for one ad network entry, ordered by priority alone, so a sort puts lower priority
 * numbers first.
 */
package com.adwhirl.model;

public class PrioritizedAdConfig implements Comparable {
    public String name = "";
    public int type = 0;
    public String networkId = "";
    public double ratio = 0;
    public String appId = "";
    public String appKey = "";
    public int priority = 0;


    public int compareTo(Object another) {
        int x = ((PrioritizedAdConfig) another).priority;
        // Compares instead of subtracting, so extreme priorities cannot overflow. Equal priorities
        // return 0 whatever the other fields hold.
        return this.priority < x ? -1 : this.priority > x ? 1 : 0;
    }

}

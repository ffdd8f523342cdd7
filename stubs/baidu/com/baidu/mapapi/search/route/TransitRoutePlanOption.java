// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
    public enum TransitPolicy {
        EBUS_TIME_FIRST, EBUS_TRANSFER_FIRST, EBUS_WALK_FIRST
    }

    PlanNode from;
    PlanNode to;
    /**
     * This stub's route search never reads the city, while the SDK's transit search plans within
     * it.
     */
    String city;
    TransitPolicy policy = TransitPolicy.EBUS_TIME_FIRST;

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public TransitRoutePlanOption city(String city) {
        this.city = city;
        return this;
    }

    public TransitRoutePlanOption policy(TransitPolicy policy) {
        this.policy = policy;
        return this;
    }
}

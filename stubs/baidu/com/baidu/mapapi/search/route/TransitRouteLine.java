// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// A way by bus between two points: its steps (walks and rides), distance in metres, duration in
// seconds.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

public class TransitRouteLine {
    public static class TransitStep {
        public enum TransitRouteStepType {
            BUSLINE, SUBWAY, WAKLING
        }

        private final TransitRouteStepType type;
        private final int distance;
        private final int duration;
        private final VehicleInfo vehicle;
        private final RouteNode entrance;
        private final RouteNode exit;
        private final String instructions;

        TransitStep(TransitRouteStepType type, int distance, int duration, VehicleInfo vehicle, RouteNode entrance,
                    RouteNode exit, String instructions) {
            this.type = type;
            this.distance = distance;
            this.duration = duration;
            this.vehicle = vehicle;
            this.entrance = entrance;
            this.exit = exit;
            this.instructions = instructions;
        }

        public TransitRouteStepType getStepType() {
            return type;
        }

        public int getDistance() {
            return distance;
        }

        public int getDuration() {
            return duration;
        }

        public VehicleInfo getVehicleInfo() {
            return vehicle;
        }

        public RouteNode getEntrance() {
            return entrance;
        }

        public RouteNode getExit() {
            return exit;
        }

        public String getInstructions() {
            return instructions;
        }
    }

    private final List<TransitStep> steps;

    TransitRouteLine(List<TransitStep> steps) {
        this.steps = steps;
    }

    public List<TransitStep> getAllStep() {
        return steps;
    }

    public int getDistance() {
        int d = 0;
        for (TransitStep s : steps) d += s.getDistance();
        return d;
    }

    public int getDuration() {
        int d = 0;
        for (TransitStep s : steps) d += s.getDuration();
        return d;
    }

    /**
     * This stub takes the start from the first step's entrance, so a line with no steps throws
     * IndexOutOfBoundsException; the SDK's RouteLine keeps its start node as a value of its own.
     */
    public RouteNode getStarting() {
        return steps.get(0).getEntrance();
    }

    public RouteNode getTerminal() {
        return steps.get(steps.size() - 1).getExit();
    }
}

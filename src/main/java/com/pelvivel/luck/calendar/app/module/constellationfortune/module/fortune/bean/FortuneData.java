/*
 * Holds one star's fortune response: the star key, its shown name and date range, and three period
 * entries.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.bean;

/**
 * A star's fortune from /fortune/v3/star: today's, tomorrow's and this week's.
 */
public class FortuneData {
    private String star;
    private String starName;
    private String dateRange;
    /**
     * There are no setters, so these fields are filled only by reflective deserialization such as
     * Gson's; a period that is absent from the data stays null.
     */
    private Fortune today;
    private Fortune tomorrow;
    private Fortune week;

    public String getStar() {
        return star;
    }

    public String getStarName() {
        return starName;
    }

    public String getDateRange() {
        return dateRange;
    }

    public Fortune getToday() {
        return today;
    }

    public Fortune getTomorrow() {
        return tomorrow;
    }

    public Fortune getWeek() {
        return week;
    }

    /** One period's fortune: a score out of 100 and its text. */
    public static class Fortune {
        private String date;
        /**
         * An int, so a missing score reads as 0.
         */
        private int score;
        private String summary;

        public String getDate() {
            return date;
        }

        public int getScore() {
            return score;
        }

        public String getSummary() {
            return summary;
        }
    }
}

/*
 * Holds the baby's name, birthday in milliseconds and sex code. Helpers read and set the sex code
 * and turn the birthday into an age text.
 */
package com.ralbetec.jalnoren.account.base.bean;

import java.util.Calendar;

/**
 * The account's baby: name, birthday (ms, 0 = unset) and sex (0 unset, 1 boy, 2 girl).
 */
public class BabyInfoBean {
    private String name;
    private long birthday;
    private int sex;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isBoy() {
        return sex == 1;
    }

    public boolean isGirl() {
        return sex == 2;
    }

    /**
     * Any code other than 1 or 2, including the default 0, counts as unset.
     */
    public boolean isNotSetSex() {
        return sex != 1 && sex != 2;
    }

    public void setToBoy() {
        sex = 1;
    }

    public void setToGirl() {
        sex = 2;
    }

    /**
     * Age as shown to the parent: "3岁5个月", "7个月" under a year, "" when the birthday is unset
     * or in the future.
     */
    public String getYears() {
        if (birthday <= 0) {
            return "";
        }
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        // Counts calendar months as the year difference times 12 plus the month difference.
        // Calendar months start at 0, so a birth in month 2 three years back and a current month
        // of 7 give 3*12 + 7 - 2 = 41.
        int months = (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        // Today's day of month is before the birth day, as with the 10th against the 15th, so the
        // last month is not complete yet and 41 becomes 40, read as 3岁4个月.
        if (now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        if (months < 0) {
            return "";
        }
        int years = months / 12;
        int rest = months % 12;
        if (years == 0) {
            return rest + "个月";
        }
        return rest == 0 ? years + "岁" : years + "岁" + rest + "个月";
    }
}

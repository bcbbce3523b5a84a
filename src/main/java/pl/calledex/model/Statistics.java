/*
 * Gson-mapped statistics: three averages arrive as strings under the keys named in
 * @SerializedName, and cycles binds by its field name. With getters only, only deserialization or
 * reflection fills these fields.
 */
package pl.calledex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Statistics {

    @SerializedName("avg_menstruation")
    private String menstruationDuration;

    @SerializedName("avg_ovulation")
    private String ovulationDay;

    @SerializedName("avg_duration")
    private String cycleDuration;

    public List<Cycle> getCycles() {
        return cycles;
    }

    private List<Cycle> cycles;

    public String getMenstruationDuration() {
        return menstruationDuration;
    }

    public String getOvulationDay() {
        return ovulationDay;
    }

    public String getCycleDuration() {
        return cycleDuration;
    }
}

package daltara.max.apiadapter.utils;

public class PollutantUtils {

    /** Envista gives its air quality index channels the pollutant ids 300 to 399. */
    public static boolean isIndexPollutant(Integer pollutantId) {
        return pollutantId != null && pollutantId >= 300 && pollutantId <= 399;
    }
}

/*
 * Typed view of Parse objects of the class "Tips". Each getter reads one named field, and
 * getMatchDate turns the stored tarih date into a time of day.
 */
package tr.com.obrabex.tipme.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.Calendar;
import java.util.Date;

@ParseClassName("Tips")
public class Tip extends ParseObject {

    public String getMatchDate(){
        Date date = getDate("tarih");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Uses the device's default time zone. The hour is not padded, but minutes always have two
        // digits, so 9:05 gives "9:05" and 21:30 gives "21:30".
        return String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE));
    }

    public String getLocale(){
        return getString("lokasyon");
    }

    public String getTrust(){
        return getString("guven");
    }

    public String getLig(){
        return getString("lig");
    }

    public String getEvSahibi(){
        return getString("evsahibi");
    }

    public String getDeplasman(){
        return getString("deplasman");
    }

    public String getRate() {
        return getString("oran");
    }

    public String getTahmin(){ return getString("tahmin");}

    public boolean getBitti(){ return getBoolean("bitti");}
    public boolean getTuttu(){ return getBoolean("tuttu");}
}

// Stand-in for the country chooser library (not served): a list of countries; the one tapped is
// returned with RESULT_OK as the extras countryName and countryNumber (its dialling code, "+86").
package mdb.chosecountry.country;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Locale;

public class CountryActivity extends Activity {
    /** Region and dialling code. */
    static final String[][] COUNTRIES = {
            {"CN", "+86"}, {"HK", "+852"}, {"MO", "+853"}, {"TW", "+886"}, {"SG", "+65"}, {"MY", "+60"},
            {"JP", "+81"}, {"KR", "+82"}, {"US", "+1"}, {"GB", "+44"}, {"DE", "+49"}, {"FR", "+33"},
            {"AU", "+61"}
    };

    /** The country of a dialling code such as "+86", in the phone's language; null if unknown. */
    public static String getCountryName(String countryNumber) {
        for (String[] country : COUNTRIES) {
            if (country[1].equals(countryNumber)) {
                return new Locale("", country[0]).getDisplayCountry();
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] names = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) {
            names[i] = getCountryName(COUNTRIES[i][1]) + " " + COUNTRIES[i][1];
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                result.putExtra("countryName", getCountryName(COUNTRIES[position][1]));
                result.putExtra("countryNumber", COUNTRIES[position][1]);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        setContentView(list);
    }
}

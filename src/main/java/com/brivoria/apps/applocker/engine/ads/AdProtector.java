package com.brivoria.apps.applocker.engine.ads;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.ContactsContract;
import android.util.Log;

import com.brivoria.apps.applocker.AppContextHelper;
import com.brivoria.apps.applocker.permissionhelper.PermissionManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AdProtector {

    private static String[] gmDevices = new String[]{
            "Discovery Air", "GM Discovery II", "GM Discovery II+", "GM Discovery Mini",
            "Discovery Quadro", "General Mobile 4G",
            "Discovery","GENERAL MOBILE","GM","gm","GENERAL_MOBILE","GENERAL","General","general",
            "Discovery Elite","discovery"
    };

    public static boolean isEverythingOk() {
        boolean location,contacts,wifi,mail;

        location=checkLocation();
        contacts=checkContacts();
        wifi=checkWifi();
        mail=checkAccounts();
        Log.w("AdProtector", "location:" + location +
                "contacts:" + contacts +
                "wifi:" + wifi +
                "accounts" + mail
        );

        return location && contacts && wifi && mail;
    }

    private static Double[] latLong = {0.0, 0.0};
    private static Double[] getLocation() {
        AppLocationService appLocationService = new AppLocationService(
                AppContextHelper.APP_CONTEXT);


        Location gpsLocation = appLocationService
                .getLocation(LocationManager.NETWORK_PROVIDER);
        if (gpsLocation != null) {
            double latitude = gpsLocation.getLatitude();
            double longitude = gpsLocation.getLongitude();

            try {
                Geocoder geocoder = new Geocoder(AppContextHelper.APP_CONTEXT, Locale.getDefault());

                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

                String address1 = addresses.get(0).getAddressLine(0);
                String address2 = addresses.get(0).getAddressLine(1);
                String address3 = addresses.get(0).getAddressLine(2);

                return new Double[]{gpsLocation.getLatitude(), gpsLocation.getLongitude()};
            } catch (IOException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return new Double[]{0.0, 0.0};
    }

    private static boolean checkLocation(){
        if(PermissionManager.isGetLocationPermissionGiven(AppContextHelper.APP_CONTEXT)){
            latLong=getLocation();
            if(!(latLong[0]==0.0 && latLong[1]==0.0)) {

                Location ofisLocation = new Location("");
                ofisLocation.setLatitude(41.069785);
                ofisLocation.setLongitude(29.001235);

                Location userLocation = new Location(""); //provider name is unecessary
                userLocation.setLatitude(latLong[0]);
                userLocation.setLongitude(latLong[1]);

                float distance = ofisLocation.distanceTo(userLocation);

                Log.w("AdProtector", "loc user: "+userLocation.toString()+" distance "+distance);

                return distance>2200;
            }
        }
        return true;
    }

    private static boolean checkAccounts(){
        try {
            boolean mail=true;
            AccountManager manager = AccountManager.get(AppContextHelper.APP_CONTEXT);
            Account[] accounts = manager.getAccounts();
            for (Account account : accounts) {
                String possibleEmail = account.name;
                mail&=!possibleEmail.contains("generalmobile") && !possibleEmail.contains("telpa");
                Log.w("AdProtector", "mail: "+account.name);
            }

            return mail;

        }catch (Exception e){
            Log.i("Exception", "Exception:" + e);
            return true;
        }
    }

    private static boolean checkWifi(){
        boolean wifi=true;
        WifiManager wifiManager = (WifiManager) AppContextHelper.APP_CONTEXT.getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> networkList = wifiManager.getConfiguredNetworks();
        if (networkList == null) return wifi;
        for (WifiConfiguration conf : networkList) {
            String SSID = conf.SSID;
            Log.w("AdProtector", "wifi: "+SSID);
            wifi &= !(SSID.contains("TELPA") || SSID.contains("telpa") || SSID.contains("Telpa")  || SSID.contains("GM") || SSID.contains("gm") || SSID.contains("Gm")
                    || SSID.contains("general") || SSID.contains("GENERAL") || SSID.contains("General"));
        }
        return wifi;
    }

    private static boolean checkContacts(){
        if(contactExists("05550000001")
                || contactExists("+905550000001")
                || contactExists("0001")
                || contactExists("+905550000002")
                || contactExists("05550000002")
                || contactExists("0002")

                || contactExists("+905550000003")
                || contactExists("05550000003")
                || contactExists("0003")
                || contactExists("+905550000004")
                || contactExists("05550000004")
                || contactExists("0004")
                || contactExists("+905550000005")
                || contactExists("05550000005")
                || contactExists("0005")
                )
            return false;
        else
            return true;
    }

    private static boolean contactExists(String number) {
    /// number is the phone number
        Uri lookupUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        String[] mPhoneNumberProjection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
        Cursor cur = AppContextHelper.APP_CONTEXT.getContentResolver().query(lookupUri,mPhoneNumberProjection, null, null, null);
        try {
            if (cur.moveToFirst()) {
                return true;
            }
        } finally {
            if (cur != null)
                cur.close();
        }
        return false;
    }

    public static boolean isDeviceGeneralMobile(){
        boolean isGeneralMobile=false;

        for (String device : gmDevices) {
            isGeneralMobile = deviceName()
                    .contains(device);
            if (isGeneralMobile) {
                Log.w("IsGeneralMobile", device + " detected!");
                return true;
            }
        }
        Log.w("IsGeneralMobile", " no it isnt");
        Log.w("IsGeneralMobile", Build.MODEL);
        return isGeneralMobile;
    }


    private static String deviceName() {
        return Build.MODEL;
    }
}

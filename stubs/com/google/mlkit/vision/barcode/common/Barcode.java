// Stand-in for ML Kit's Barcode (com.google.mlkit.vision.barcode.common): a barcode that the ML Kit
// stand-in decoded with ZXing core; ZXing's result parsers give the value type and its fields.
package com.google.mlkit.vision.barcode.common;

import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Barcode {

    public static final int FORMAT_UNKNOWN = -1;
    public static final int FORMAT_ALL_FORMATS = 0;
    public static final int FORMAT_CODE_128 = 1;
    public static final int FORMAT_CODE_39 = 2;
    public static final int FORMAT_CODE_93 = 4;
    public static final int FORMAT_CODABAR = 8;
    public static final int FORMAT_DATA_MATRIX = 16;
    public static final int FORMAT_EAN_13 = 32;
    public static final int FORMAT_EAN_8 = 64;
    public static final int FORMAT_ITF = 128;
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_UPC_A = 512;
    public static final int FORMAT_UPC_E = 1024;
    public static final int FORMAT_PDF417 = 2048;
    public static final int FORMAT_AZTEC = 4096;

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_CONTACT_INFO = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_ISBN = 3;
    public static final int TYPE_PHONE = 4;
    public static final int TYPE_PRODUCT = 5;
    public static final int TYPE_SMS = 6;
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_URL = 8;
    public static final int TYPE_GEO = 10;
    public static final int TYPE_CALENDAR_EVENT = 11;
    public static final int TYPE_DRIVER_LICENSE = 12;

    private final String rawValue;
    private final String displayValue;
    private final int format;
    private final int valueType;
    private final Rect boundingBox;
    private UrlBookmark url;
    private Email email;
    private Phone phone;
    private Sms sms;
    private GeoPoint geoPoint;
    private ContactInfo contactInfo;
    private CalendarEvent calendarEvent;

    /**
     * A decoded result; width, height and rotation are the frame's, so that the box is given in
     * the upright frame.
     */
    public Barcode(Result result, int width, int height, int rotationDegrees) {
        ParsedResult parsed = ResultParser.parseResult(result);
        rawValue = result.getText();
        displayValue = parsed.getDisplayResult();
        format = toFormat(result.getBarcodeFormat());
        boundingBox = toBox(result.getResultPoints(), width, height, rotationDegrees);
        switch (parsed.getType()) {
            case URI:
                URIParsedResult uri = (URIParsedResult) parsed;
                valueType = TYPE_URL;
                url = new UrlBookmark(uri.getTitle(), uri.getURI());
                break;
            case EMAIL_ADDRESS:
                valueType = TYPE_EMAIL;
                email = new Email(first(((EmailAddressParsedResult) parsed).getTos()));
                break;
            case TEL:
                valueType = TYPE_PHONE;
                phone = new Phone(((TelParsedResult) parsed).getNumber());
                break;
            case SMS:
                valueType = TYPE_SMS;
                sms = new Sms(first(((SMSParsedResult) parsed).getNumbers()));
                break;
            case GEO:
                GeoParsedResult geo = (GeoParsedResult) parsed;
                valueType = TYPE_GEO;
                geoPoint = new GeoPoint(geo.getLatitude(), geo.getLongitude());
                break;
            case ADDRESSBOOK:
                AddressBookParsedResult card = (AddressBookParsedResult) parsed;
                valueType = TYPE_CONTACT_INFO;
                contactInfo = new ContactInfo(first(card.getNames()), list(card.getPhoneNumbers()),
                        list(card.getEmails()), card.getTitle(), list(card.getAddresses()), card.getOrg());
                break;
            case CALENDAR:
                CalendarParsedResult event = (CalendarParsedResult) parsed;
                valueType = TYPE_CALENDAR_EVENT;
                calendarEvent = new CalendarEvent(event.getSummary(), event.getLocation(),
                        new Date(event.getStartTimestamp()));
                break;
            case ISBN:
                valueType = TYPE_ISBN;
                break;
            case PRODUCT:
                valueType = TYPE_PRODUCT;
                break;
            case TEXT:
                valueType = TYPE_TEXT;
                break;
            // ZXing's Wi-Fi and other parsed types land here as TYPE_UNKNOWN; ML Kit reports Wi-Fi
            // codes as TYPE_WIFI, which this stub does not define.
            default:
                valueType = TYPE_UNKNOWN;
                break;
        }
    }

    private static int toFormat(BarcodeFormat format) {
        switch (format) {
            case AZTEC: return FORMAT_AZTEC;
            case CODABAR: return FORMAT_CODABAR;
            case CODE_39: return FORMAT_CODE_39;
            case CODE_93: return FORMAT_CODE_93;
            case CODE_128: return FORMAT_CODE_128;
            case DATA_MATRIX: return FORMAT_DATA_MATRIX;
            case EAN_8: return FORMAT_EAN_8;
            case EAN_13: return FORMAT_EAN_13;
            case ITF: return FORMAT_ITF;
            case PDF_417: return FORMAT_PDF417;
            case QR_CODE: return FORMAT_QR_CODE;
            case UPC_A: return FORMAT_UPC_A;
            case UPC_E: return FORMAT_UPC_E;
            default: return FORMAT_UNKNOWN;
        }
    }

    /** The box around ZXing's result points, turned with the frame. */
    private static Rect toBox(ResultPoint[] points, int width, int height, int rotationDegrees) {
        Rect box = null;
        for (ResultPoint point : points == null ? new ResultPoint[0] : points) {
            if (point == null) {
                continue;
            }
            int x = Math.round(point.getX());
            int y = Math.round(point.getY());
            int ux = rotationDegrees == 90 ? height - y : rotationDegrees == 180 ? width - x
                    : rotationDegrees == 270 ? y : x;
            int uy = rotationDegrees == 90 ? x : rotationDegrees == 180 ? height - y
                    : rotationDegrees == 270 ? width - x : y;
            if (box == null) {
                box = new Rect(ux, uy, ux, uy);
            } else {
                box.union(ux, uy);
            }
        }
        return box == null ? new Rect() : box;
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }

    private static List<String> list(String[] values) {
        return values == null ? Collections.emptyList() : Arrays.asList(values);
    }

    public String getRawValue() { return rawValue; }
    public String getDisplayValue() { return displayValue; }
    public int getFormat() { return format; }
    public int getValueType() { return valueType; }
    public Rect getBoundingBox() { return boundingBox; }
    public UrlBookmark getUrl() { return url; }
    public Email getEmail() { return email; }
    public Phone getPhone() { return phone; }
    public Sms getSms() { return sms; }
    public GeoPoint getGeoPoint() { return geoPoint; }
    public ContactInfo getContactInfo() { return contactInfo; }
    public CalendarEvent getCalendarEvent() { return calendarEvent; }

    /** ZXing parses no driving licences, so the stand-in never gives one. */
    public DriverLicense getDriverLicense() { return null; }

    public static final class UrlBookmark {
        private final String title;
        private final String url;
        UrlBookmark(String title, String url) { this.title = title; this.url = url; }
        public String getTitle() { return title; }
        public String getUrl() { return url; }
    }

    /**
     * ML Kit's Email also gives subject, body and type; this holds only the first ZXing recipient,
     * or null when there is none.
     */
    public static final class Email {
        private final String address;
        Email(String address) { this.address = address; }
        public String getAddress() { return address; }
    }

    /**
     * ML Kit's Phone also gives a type; this holds only ZXing's number.
     */
    public static final class Phone {
        private final String number;
        Phone(String number) { this.number = number; }
        public String getNumber() { return number; }
    }

    /**
     * ML Kit's Sms also gives the message; this holds only the first of ZXing's numbers, or null.
     */
    public static final class Sms {
        private final String phoneNumber;
        Sms(String phoneNumber) { this.phoneNumber = phoneNumber; }
        public String getPhoneNumber() { return phoneNumber; }
    }

    public static final class GeoPoint {
        private final double lat;
        private final double lng;
        GeoPoint(double lat, double lng) { this.lat = lat; this.lng = lng; }
        public double getLat() { return lat; }
        public double getLng() { return lng; }
    }

    public static final class ContactInfo {
        private final String name;
        private final List<String> phones;
        private final List<String> emails;
        private final String title;
        private final List<String> addresses;
        private final String organization;

        ContactInfo(String name, List<String> phones, List<String> emails, String title,
                    List<String> addresses, String organization) {
            this.name = name;
            this.phones = phones;
            this.emails = emails;
            this.title = title;
            this.addresses = addresses;
            this.organization = organization;
        }

        /**
         * ML Kit gives PersonName, Phone, Email and Address objects from these getters. This stub
         * gives plain strings and uses the first ZXing name as the name.
         */
        public String getName() { return name; }
        public List<String> getPhones() { return phones; }
        public List<String> getEmails() { return emails; }
        public String getTitle() { return title; }
        public List<String> getAddresses() { return addresses; }
        public String getOrganization() { return organization; }
    }

    /** ZXing reads no event status, so getStatus is null. */
    public static final class CalendarEvent {
        private final String summary;
        private final String location;
        private final Date start;
        CalendarEvent(String summary, String location, Date start) {
            this.summary = summary;
            this.location = location;
            this.start = start;
        }
        public String getSummary() { return summary; }
        public String getLocation() { return location; }
        public Date getStart() { return start; }
        public String getStatus() { return null; }
    }

    public static final class DriverLicense {
        private DriverLicense() { }
        public String getFirstName() { return null; }
        public String getMiddleName() { return null; }
        public String getLastName() { return null; }
        public String getBirthDate() { return null; }
        public String getGender() { return null; }
        public String getIssueDate() { return null; }
        public String getLicenseNumber() { return null; }
        public String getDocumentType() { return null; }
        public String getAddressCity() { return null; }
        public String getAddressState() { return null; }
        public String getAddressStreet() { return null; }
        public String getAddressZip() { return null; }
        public String getIssuingCountry() { return null; }
    }
}

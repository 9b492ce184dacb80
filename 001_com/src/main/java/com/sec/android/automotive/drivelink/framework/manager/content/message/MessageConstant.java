/*
 * Groups package-private constants for message handling: two codes telling SMS from MMS, the
 * package name of the Android messaging app, and lists of MIME type strings sorted into audio,
 * video, image, text, calendar and contact kinds. The arrays are static and final, but only the
 * array reference is fixed; code in this package could still reassign their elements. Having no
 * access modifier, every member is visible only inside this package.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.message;

public class MessageConstant {
    
    /**
     * Type codes 0 and 1; 0 is also the default of the type field in DLMessageImpl, so a message
     * whose type was never set carries the SMS code.
     */
    final static int SMS_MSG = 0;
    final static int MMS_MSG = 1;
    
    /**
     * Android package name of the stock messaging application, kept as a plain string.
     */
    final static String NATIVE_MSG_APP = "com.android.mms";
    
    /**
     * Audio MIME types, 26 full type strings. A type missing from the list, such as audio/ogg, is
     * absent even though it shares the audio/ prefix.
     */
    final static String[] AudioType = {"audio/basic", 
                                "audio/midi", 
                                "audio/mpeg", 
                                "audio/mpegurl", 
                                "audio/x-mpegurl", 
                                "audio/prs.sid", 
                                "audio/x-aiff", 
                                "audio/x-gsm", 
                                "audio/x-ms-wma", 
                                "audio/x-ms-wax", 
                                "audio/x-pn-realaudio", 
                                "audio/x-realaudio", 
                                "audio/x-scpls", 
                                "audio/x-sd2", 
                                "audio/x-wav",
                                "audio/amr", 
                                "audio/amr-wb",
                                "audio/aac",     
                                "audio/imelody", 
                                "audio/flac",
                                "audio/mp4", 
                                "audio/mobile-xmf", 
                                "audio/3gpp", 
                                "audio/vnd.qcelp", 
                                "audio/qcelp", 
                                "audio/evrc"};
    
    /**
     * Video MIME types, 22 entries, all under the video/ prefix.
     */
    final static String[] videoType = {"video/3gpp",
                                "video/dl",
                                "video/dv",
                                "video/dv",
                                "video/fli",
                                "video/mp4",
                                "video/mpeg",  
                                "video/mpeg4",  
                                "video/quicktime",  
                                "video/vnd.mpegurl",  
                                "video/x-la-asf",  
                                "video/x-la-asf",  
                                "video/x-mng",  
                                "video/x-ms-asf",  
                                "video/x-ms-wm",  
                                "video/x-ms-wmv",  
                                "video/x-ms-wmx",  
                                "video/x-ms-wvx",  
                                "video/x-msvideo",  
                                "video/x-sgi-movie",  
                                "video/h263",
                                "video/divx"};
    
    
    /**
     * Image MIME types, 29 strings. Both image/jpg and image/jpeg are listed, as are image/bmp and
     * image/x-ms-bmp, so either spelling is present.
     */
    final static String[] imageType =  {"image/bmp",  
                                        "image/x-ms-bmp", 
                                        "image/gif", 
                                        "image/ico", 
                                        "image/ief", 
                                        "image/jpg", 
                                        "image/jpeg", 
                                        "image/pcx", 
                                        "image/png", 
                                        "image/svg+xml", 
                                        "image/tiff", 
                                        "image/vnd.djvu", 
                                        "image/vnd.wap.wbmp", 
                                        "image/x-cmu-raster", 
                                        "image/x-coreldraw", 
                                        "image/x-coreldrawpattern",
                                        "image/x-coreldrawtemplate",
                                        "image/x-corelphotopaint",
                                        "image/x-icon",
                                        "image/x-jg",
                                        "image/x-jng",
                                        "image/x-photoshop",
                                        "image/x-portable-anymap",
                                        "image/x-portable-bitmap",
                                        "image/x-portable-graymap",
                                        "image/x-portable-pixmap",
                                        "image/x-rgb",
                                        "image/x-xpixmap",
                                        "image/x-xwindowdump"};
    
    
    /**
     * Text MIME types, 36 strings; the trailing comma after the last entry is legal Java and adds
     * no element. The list includes text/x-vcard and the lowercase text/x-vcalendar, which also
     * relate to the contact and calendar lists below.
     */
    final static String[] textType = {"text/plain", 
                                        "text/richtext", 
                                        "text/rtf", 
                                        "text/texmacs", 
                                        "text/text", 
                                        "text/tab-separated-values", 
                                        "text/xml", 
                                        "text/x-bibtex", 
                                        "text/x-boo", 
                                        "text/x-c++hdr", 
                                        "text/x-c++src", 
                                        "text/x-chdr", 
                                        "text/x-component", 
                                        "text/x-csh", 
                                        "text/x-csrc", 
                                        "text/x-dsrc", 
                                        "text/x-haskell", 
                                        "text/x-java",
                                        "text/x-literate-haskell",
                                        "text/x-moc",
                                        "text/x-pascal",
                                        "text/x-pcs-gcd",
                                        "text/x-setext",
                                        "text/x-tcl",
                                        "text/x-tex",
                                        "text/x-vcalendar",
                                        "text/x-vcard",
                                        "text/x-vnote",
                                        "text/html",
                                        "text/x-vtodo",
                                        "text/calendar",
                                        "text/comma-separated-values",
                                        "text/css",
                                        "text/h323",
                                        "text/iuls",
                                        "text/mathml",
                                        };
    
    /**
     * One-element calendar list. Its entry uses a capital C, text/x-vCalendar, and Java string
     * equality is case-sensitive, so it does not equal the lowercase text/x-vcalendar in textType.
     */
    final static String[] calendarType = {"text/x-vCalendar", };
    
    /**
     * One-element contact list holding text/x-vcard, the same string that appears in textType, so
     * one type string belongs to both lists.
     */
    final static String[] contactType = {"text/x-vcard", };

}

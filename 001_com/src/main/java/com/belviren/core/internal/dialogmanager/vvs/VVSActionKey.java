package com.belviren.core.internal.dialogmanager.vvs;

import com.belviren.core.internal.util.DynamicEnum;

/**
 * Dynamic enumeration of the VVS action keys.
 */
public class VVSActionKey extends DynamicEnum {

  /**
   * The string passed here, not the field name, is the key's id. Several constants differ from
   * their field names. SAMSUNG_NAVIGATE uses "Nav", ONE_ROUND_WEATHER_LOOKUP uses
   * "WeatherResponse", and SHOW_PLAY_GENERIC_MUSIC uses "ShowPlayGenericWidget". SHOW_MESSAGE uses
   * "ShowMessage" with no "Widget" suffix, while most other SHOW_ constants end in "Widget".
   * Renaming a field leaves its id unchanged, and changing a string changes the id itself. The
   * constructor is public, so keys can also be built from strings not listed here.
   */
  public VVSActionKey(final String id) {
    super(id);
  }

  /**
   * 'Action Key' for the Show Play Generic Widget.
   */
  public static VVSActionKey SHOW_PLAY_GENERIC_MUSIC = new VVSActionKey("ShowPlayGenericWidget");

  /**
   * 'Action Key' for the AddressBook.
   */
  public static VVSActionKey ADDRESS_BOOK = new VVSActionKey("AddressBook");

  /**
   * 'Action Key' for the Answer Question.
   */
  public static VVSActionKey ANSWER_QUESTION = new VVSActionKey("AnswerQuestion");

  /**
   * 'Action Key' for the Calendar Readback.
   */
  public static VVSActionKey CALENDAR_READBACK = new VVSActionKey("CalendarReadback");

  /**
   * 'Action Key' for the Call Contact.
   */
  public static VVSActionKey CALL_CONTACT = new VVSActionKey("CallContact");

  /**
   * 'Action Key' for the Cancel Action.
   */
  public static VVSActionKey CANCEL = new VVSActionKey("Cancel");

  /**
   * 'Action Key' for the ConfirmHandler.
   */
  public static VVSActionKey CONFIRM_HANDLER = new VVSActionKey("ConfirmHandler");

  /**
   * 'Action Key' for the ContactLookup.
   */
  public static VVSActionKey CONTACT_LOOKUP = new VVSActionKey("ContactLookup");

  /**
   * 'Action Key' for the DateLookup.
   */
  public static VVSActionKey DATE_LOOKUP = new VVSActionKey("DateLookup");

  /**
   * 'Action Key' for the DefaultWebSearch.
   */
  public static VVSActionKey DEFAULT_WEB_SEARCH = new VVSActionKey("DefaultWebSearch");

  /**
   * 'Action Key' for the DialogCancel.
   */
  public static VVSActionKey DIALOG_CANCEL = new VVSActionKey("DialogCancel");

  /**
   * 'Action Key' for the DialPage.
   */
  public static VVSActionKey DIAL_PAGE = new VVSActionKey("DialPage");

  /**
   * 'Action Key' for the MusicPage.
   */
  public static VVSActionKey MUSIC_PAGE = new VVSActionKey("MusicPage");

  /**
   * 'Action Key' for the Event.
   */
  public static VVSActionKey EVENT = new VVSActionKey("Event");

  /**
   * 'Action Key' for the ExecuteUnknownDefSearch.
   */
  public static VVSActionKey EXECUTE_UNKNOWN_DEF_SEARCH = new VVSActionKey("ExecuteUnknownDefSearch");

  /**
   * 'Action Key' for the Intent.
   */
  public static VVSActionKey INTENT = new VVSActionKey("Intent");

  /**
   * 'Action Key' for the Listen.
   */
  public static VVSActionKey LISTEN = new VVSActionKey("Listen");

  /**
   * 'Action Key' for the LP action.
   */
  public static VVSActionKey LP_ACTION = new VVSActionKey("LPAction");

  /**
   * 'Action Key' for the Map.
   */
  public static VVSActionKey MAP = new VVSActionKey("Map");

  /**
   * 'Action Key' for the NavigateHome.
   */
  public static VVSActionKey NAVIGATE_HOME = new VVSActionKey("NavigateHome");

  /**
   * 'Action Key' for the NavigateHome in Korean.
   */
  public static VVSActionKey NAVIGATE_HOME_KOREAN = new VVSActionKey("NavigateHomeKorean");

  /**
   * 'Action Key' for navigation.
   */
  public static VVSActionKey SAMSUNG_NAVIGATE = new VVSActionKey("Nav");

  /**
   * 'Action Key' for the PlayMedia.
   */
  public static VVSActionKey PLAY_MEDIA = new VVSActionKey("PlayMedia");

  /**
   * 'Action Key' for the PopulateTextbox.
   */
  public static VVSActionKey POPULATE_TEXTBOX = new VVSActionKey("PopulateTextbox");

  /**
   * 'Action Key' for the ResolveContact.
   */
  public static VVSActionKey RESOLVE_CONTACT = new VVSActionKey("ResolveContact");

  /**
   * 'Action Key' for the SafereaderReply.
   */
  public static VVSActionKey SAFEREADER_REPLY = new VVSActionKey("SafereaderReply");

  /**
   * 'Action Key' for the SearchWebPrompt.
   */
  public static VVSActionKey SEARCH_WEB_PROMPT = new VVSActionKey("SearchWebPrompt");

  /**
   * 'Action Key' for sending a message to a contact.
   */
  public static VVSActionKey SEND_MESSAGE = new VVSActionKey("SendMessage");

  /**
   * 'Action Key' for the SetConfig.
   */
  public static VVSActionKey SET_CONFIG = new VVSActionKey("SetConfig");

  /**
   * 'Action Key' for the SetParams.
   */
  public static VVSActionKey SET_PARAMS = new VVSActionKey("SetParams");

  /**
   * 'Action Key' for Settings Change.
   */
  public static VVSActionKey SETTING_CHANGE = new VVSActionKey("SettingChange");

  /**
   * 'Action Key' for the SetTurnParams.
   */
  public static VVSActionKey SET_TURN_PARAMS = new VVSActionKey("SetTurnParams");

  /**
   * 'Action Key' for the Show Call Widget.
   */
  public static VVSActionKey SHOW_CALL = new VVSActionKey("ShowCallWidget");

  /**
   * 'Action Key' for the Call Message Widget.
   */
  public static VVSActionKey SHOW_CALL_MESSAGE = new VVSActionKey("ShowCallMessageWidget");

  /**
   * 'Action Key' for the compose message widget.
   */
  public static VVSActionKey SHOW_COMPOSE_MESSAGE = new VVSActionKey("ShowComposeMessageWidget");

  /**
   * 'Action Key' for the ShowContactChoices.
   */
  public static VVSActionKey SHOW_CONTACT_CHOICES = new VVSActionKey("ShowContactChoicesWidget");

  /**
   * 'Action Key' for the ShowContactTypeChoices.
   */
  public static VVSActionKey SHOW_CONTACT_TYPE_CHOICES = new VVSActionKey("ShowContactTypeChoicesWidget");

  /**
   * 'Action Key' for the Forward Message Widget.
   */
  public static VVSActionKey SHOW_FORWARD_MESSAGE = new VVSActionKey("ShowForwardMessageWidget");

  /**
   * 'Action Key' for the Show Local Search Widget.
   */
  public static VVSActionKey SHOW_LOCAL_SEARCH = new VVSActionKey("ShowLocalSearchWidget");

  /**
   * 'Action Key' for the Message Widget.
   */
  public static VVSActionKey SHOW_MESSAGE = new VVSActionKey("ShowMessage");

  /**
   * 'Action Key' for the Open App Widget.
   */
  public static VVSActionKey SHOW_0PEN_APP = new VVSActionKey("ShowOpenAppWidget");

  /**
   * 'Action Key' for the Reply Message Widget.
   */
  public static VVSActionKey SHOW_REPLY_MESSAGE = new VVSActionKey("ShowReplyMessageWidget");

  /**
   * 'Action Key' for the show set timer widget.
   */
  public static VVSActionKey SHOW_SET_TIMER = new VVSActionKey("ShowSetTimerWidget");

  /**
   * 'Action Key' for the Show System Turn Action.
   */
  public static VVSActionKey SHOW_SYSTEM_TURN = new VVSActionKey("ShowSystemTurn");

  /**
   * 'Action Key' for the ShowUserTurn.
   */
  public static VVSActionKey SHOW_USER_TURN = new VVSActionKey("ShowUserTurn");

  /**
   * 'Action Key' for the SMS Page.
   */
  public static VVSActionKey SMS_PAGE = new VVSActionKey("SMSPage");

  /**
   * 'Action Key' for the Social Page.
   */
  public static VVSActionKey SOCIAL_PAGE = new VVSActionKey("SocialPage");

  /**
   * 'Action Key' for the Speak Message Widget.
   */
  public static VVSActionKey SPEAK_MESSAGE = new VVSActionKey("SpeakMessage");

  /**
   * 'Action Key' for the Show Web Search Button.
   */
  public static VVSActionKey SHOW_WEB_SEARCH_BUTTON = new VVSActionKey("ShowWebSearchButton");

  /**
   * 'Action Key' for the WeatherLookup.
   */
  public static VVSActionKey WEATHER_LOOKUP = new VVSActionKey("WeatherLookup");

  /**
   * 'Action Key' for the WeatherResponse.
   */
  public static VVSActionKey ONE_ROUND_WEATHER_LOOKUP = new VVSActionKey("WeatherResponse");

  /**
   * 'Action Key' for the WorldTimeResponse.
   */
  public static VVSActionKey WORLD_TIME_RESPONSE = new VVSActionKey("WorldTimeResponse");

  /**
   * to display the set alarm widget.
   */
  public static VVSActionKey SHOW_SET_ALARM = new VVSActionKey("ShowSetAlarmWidget");

  /**
   * to handle resolving of calendar appointments.
   */
  public static VVSActionKey RESOLVE_APPOINTMENT = new VVSActionKey("ResolveAppointment");

  /**
   * to handle showing appointments on the calendar.
   */
  public static VVSActionKey SHOW_APPOINTMENTS = new VVSActionKey("ShowAppointmentsWidget");

  /**
   * to handle show appointment choices.
   */
  public static VVSActionKey SHOW_APPOINTMENT_CHOICES = new VVSActionKey("ShowAppointmentChoicesWidget");

  /**
   * to handle creating a appointment on the calendar.
   */
  public static VVSActionKey SHOW_CREATE_APPOINTMENT = new VVSActionKey("ShowCreateAppointmentWidget");

  /**
   * to handle deleting appointments on the calendar.
   */
  public static VVSActionKey SHOW_DELETE_APPOINTMENT = new VVSActionKey("ShowDeleteAppointmentWidget");

  /**
   * to handle editing appointments on the calendar.
   */
  public static VVSActionKey SHOW_EDIT_APPOINTMENT = new VVSActionKey("ShowEditAppointmentWidget");

  /**
   * 'Action Key' for the UpdatePage.
   */
  public static VVSActionKey UPDATE_PAGE = new VVSActionKey("UpdatePage");

  /**
   * 'Action Key' for the WebSearchPage.
   */
  public static VVSActionKey WEB_SEARCH_PAGE = new VVSActionKey("WebSearchPage");

  /**
   * to handle composing memo on the frame.
   */
  public static VVSActionKey SHOW_COMPOSE_MEMO = new VVSActionKey("ShowComposeMemoWidget");

  /**
   * to handle showing the result of a memo lookup.
   */
  public static VVSActionKey SHOW_MEMO_LOOKUP = new VVSActionKey("ShowMemoLookupWidget");

  /**
   * to handle showing create alarm widget.
   */
  public static VVSActionKey SHOW_CREATE_ALARM = new VVSActionKey("ShowCreateAlarmWidget");

  /**
   * to handle resolving of alarms.
   */
  public static VVSActionKey RESOLVE_ALARM = new VVSActionKey("ResolveAlarm");

  /**
   * to handle showing alarms.
   */
  public static VVSActionKey SHOW_ALARMS = new VVSActionKey("ShowAlarmsWidget");

  /**
   * to handle showing the alarm choices.
   */
  public static VVSActionKey SHOW_ALARM_CHOICES = new VVSActionKey("ShowAlarmChoicesWidget");

  /**
   * to handle deleting existing alarms.
   */
  public static VVSActionKey SHOW_DELETE_ALARM = new VVSActionKey("ShowDeleteAlarmWidget");

  /**
   * to handle editing alarms.
   */
  public static VVSActionKey SHOW_EDIT_ALARM = new VVSActionKey("ShowEditAlarmWidget");

  /**
   * to handle opening the player with a playlist.
   */
  public static VVSActionKey SHOW_PLAY_PLAYLIST = new VVSActionKey("ShowPlayPlaylistWidget");

  /**
   * to handle resolving messages.
   */
  public static VVSActionKey RESOLVE_MESSAGE = new VVSActionKey("ResolveMessage");

  /**
   * to handle playing songs by artist.
   */
  public static VVSActionKey SHOW_PLAY_ARTIST = new VVSActionKey("ShowPlayArtistWidget");

  /**
   * to handle playing songs by title.
   */
  public static VVSActionKey SHOW_PLAY_TITLE = new VVSActionKey("ShowPlayTitleWidget");

  /**
   * to handle playing songs by album.
   */
  public static VVSActionKey SHOW_PLAY_ALBUM = new VVSActionKey("ShowPlayAlbumWidget");

  /**
   * to handle notification changes.
   */
  public static VVSActionKey NOTIFICATION_CHANGE = new VVSActionKey("NotificationChange");

  /**
   * to handle changing volume.
   */
  public static VVSActionKey CHANGE_VOLUME = new VVSActionKey("ChangeVolume");
}

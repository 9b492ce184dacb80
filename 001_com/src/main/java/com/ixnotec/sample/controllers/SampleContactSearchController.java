/*
 * Routes recognised voice actions to small handler objects that drive a contact-and-phone
 * selection dialog. executeAction picks a handler type from the action's "Action" or "To"
 * parameter, or from the current dialog field id, and getActionHandler builds the matching
 * handler. The handlers read the action's parameters and store search state through setters: To,
 * phone type, phone-type order and the selected contact match and phone. They then start a contact
 * search, page through matches, or resolve a single phone and continue the flow. Paging is
 * 1-based, with a page size taken from Settings.getMultiWidgetItemsInitialMax(), and cleanup
 * resets all of this state.
 */
package com.ixnotec.sample.controllers;

import android.content.Intent;
import android.location.CountryDetector;
import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.ixnotec.drivelink.handlers.DLUnsupportedDomainHandler;
import com.ixnotec.drivelink.utils.DLListItemUtils;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.contacts.ContactType;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.DialUtil;
import com.belviren.core.internal.util.OrdinalUtil;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.recognition.VLAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Abstract; subclasses can change the dispatch by overriding getActionHandler,
 * getCreateTypeActionHandler or the saveCustomParams hook.
 */
public abstract class SampleContactSearchController extends SampleContactSearchControllerBase {
	protected static final String CONTACT_TYPE    = "contact";
	protected static final String LOGS_TYPE    = "logs";
	protected static final String RECOMMENDATIONS_TYPE    = "recommendations";
	/**
	 * Reached only when the action's "Action" parameter is "confirm"; getActionHandler then
	 * chooses confirm or decline from the "Command" parameter.
	 */
	private static final String CONFIRM_TYPE = "confirm";
	protected static final String PHONE_TYPE      = "type";
	protected static final String TO_PARAMETER  = "To";
	protected static final String WHICH_PARAMETER   = "Which";
	private static final String   TAG             = SampleContactSearchController.class.getSimpleName();

	private String which;

	/**
	 * A value of -1 means no ordinal was given. followWithSingleContact treats a positive value as
	 * a 1-based index into the phones filtered by type, and cleanup restores -1.
	 */
	private int phoneTypeOrder = -1;

	@Override
	public boolean executeAction(final VLAction action, final VVSActionHandlerListener actionHandlerListener) {
		super.executeAction(action, actionHandlerListener);
		// A true result means the command was already handled, and executeAction then returns
		// false without dispatching.
		final boolean processResult = processCommand(action, actionHandlerListener);
		if (!processResult) {
			saveCustomParams(action);
			String type = VLActionUtil.getParamString(action, "Action", false);
			// Stored before dispatch because the confirm branch of getActionHandler reads
			// "Command" from this field, not from its argument.
			this.action = action;

			// "To" can override the "Action" type: "logs" or "inbox" selects LOGS_TYPE, and
			// "recommendation" or "suggestion" selects RECOMMENDATIONS_TYPE. In this class neither
			// type has its own branch in getActionHandler, so both reach the create handler unless
			// a subclass overrides it.
			String to = VLActionUtil.getParamString(action, SampleContactSearchController.TO_PARAMETER, false);
			if (SampleContactSearchController.LOGS_TYPE.equals(to) || "inbox".equals(to)) {
				type = SampleContactSearchController.LOGS_TYPE;
			} else if ("recommendation".equals(to) || "suggestion".equals(to)) {
				type = SampleContactSearchController.RECOMMENDATIONS_TYPE;
			}

			// Derive the handler type from the current dialog field when the action does not name one
			if (type == null) {
				// The two field groups are disjoint, so at most one assignment applies; any other
				// field leaves type null and the action is rejected.
				final String fieldId = getListener().getFieldId().toString();
				if ("cc_dm_dial_home".equals(fieldId) || "cc_dm_sms_home".equals(fieldId) || "cc_dm_location_home".equals(fieldId) || "cc_dm_location_contact_disambig".equals(fieldId)) {
					type = SampleContactSearchController.CONTACT_TYPE;
				}
				if ("cc_dm_dial_type".equals(fieldId) || "cc_dm_sms_type".equals(fieldId) || "cc_dm_location_type".equals(fieldId)) {
					type = SampleContactSearchController.PHONE_TYPE;
				}
				if (type == null) {
					Log.w(SampleContactSearchController.TAG, "Empty type.");
					return false;
				}
			}

			// Every branch of getActionHandler in this class returns a handler or throws, so null
			// comes only from an override.
			final ActionHandler actionHandler = getActionHandler(type);

			if (actionHandler == null) {
				Log.w(SampleContactSearchController.TAG, "Handler not found for action: " + type);
				return false;
			}

			// The handler's boolean is returned as is: true after a confirmed final action or
			// after a create action that started a contact search.
			return actionHandler.executeAction(action);
		}
		return false;
	}

	/**
	 * Hook that is empty by default; it runs before the type is resolved, so an override sees the
	 * raw action.
	 */
	protected void saveCustomParams(final VLAction actionParam) {

	}

	/**
	 * An unknown confirm "Command", including null, throws IllegalArgumentException, which
	 * propagates out of executeAction. Every type not listed here falls through to the create
	 * handler.
	 */
	protected ActionHandler getActionHandler(final String type) {
		if (SampleContactSearchController.CONTACT_TYPE.equals(type)) {
			return new ContactTypeActionHandler();
		} else if (SampleContactSearchController.PHONE_TYPE.equals(type)) {
			return new PhoneTypeActionHandler();
		} else if (SampleContactSearchController.CONFIRM_TYPE.equals(type)) {
			final String command = VLActionUtil.getParamString(action, "Command", false);
			if (getActionConfirmationKeys().contains(command)) {
				return new ConfirmedTypeActionHandler();
			} else if (getActionDeclineKeys().contains(command)) {
				return new DeclinedTypeActionHandler();
			}

			throw new IllegalArgumentException("Command " + command + "isn't supported.");
		} else {
			return getCreateTypeActionHandler();
		}
	}

	public String getWhich() {
		return which;
	}

	public void setWhich(final String which) {
		this.which = which;
	}


	/**
	 * Next is allowed while currentPage * pageSize < totalSize. For example, with a page size of 4
	 * and 10 items: page 1 gives 4 < 10 and moves to 2, page 2 gives 8 < 10 and moves to 3, and
	 * page 3 gives 12, so it throws. Prev needs currentPage > 1. Any other command leaves the page
	 * unchanged.
	 */
	public void changePage(final String command, final int totalSize) throws PageException {
		final int multiWidgetItemsInitialMax = Settings.getMultiWidgetItemsInitialMax();
		if ("next".equalsIgnoreCase(command)) {
			if (currentPage * multiWidgetItemsInitialMax < totalSize) {
				currentPage++;
			} else {
				throw new CannotMoveToNextPageException();
			}
		}

		if ("prev".equalsIgnoreCase(command)) {
			if (currentPage > 1) {
				currentPage--;
			} else {
				throw new CannotMoveToPreviousPageException();
			}
		}
	}

	@Override
	public void setPhoneType(final String stringValue) {
		// One spoken value yields both the phone type code and an ordinal within that type, which
		// followWithSingleContact uses later.
		setPhoneType(DialUtil.getPhoneType(ContactType.CALL, stringValue));

		setPhoneTypeOrder(DialUtil.getPhoneTypeOrder(ContactType.CALL, stringValue));
	}

	@Override
	public int getPhoneTypeOrder() {
		return phoneTypeOrder;
	}

	@Override
	public void setPhoneTypeOrder(final int phoneTypeOrder) {
		this.phoneTypeOrder = phoneTypeOrder;
	}

	/**
	 * Returns the slice [(page-1)*size, page*size), cut at the list end. For example, page 2 with
	 * size 4 gives indices 4 to 7, and a page past the end gives an empty list.
	 */
	public List<ContactMatch> getContactMatchesCurrentPage() {
		final List<ContactMatch> resultMatches = new ArrayList<ContactMatch>();
		final int pageSize = Settings.getMultiWidgetItemsInitialMax();
		final int page = getPage();
		for (int i = (page - 1) * pageSize; (i < page * pageSize) && (i < contactMatches.size()); i++) {
			resultMatches.add(contactMatches.get(i));
		}

		return resultMatches;
	}
	
	public List<ContactData> getPhoneDataCurrentPage() {
		final List<ContactData> resultMatches = new ArrayList<ContactData>();
		final int pageSize = Settings.getMultiWidgetItemsInitialMax();
		final int page = getPage();
		// Requires a current contact match; a null match would fail here.
		final List<ContactData> allPhoneData = getContactMatch().getPhoneData();
		for (int i = (page - 1) * pageSize; (i < page * pageSize) && (i < allPhoneData.size()); i++) {
			resultMatches.add(allPhoneData.get(i));
		}

		return resultMatches;
	}

	protected void followWithSingleContact() {
		final ContactMatch contact = getContactMatch();
		if (DLFeatures.isTrue("VAC_DRIVELINK")) {
			if (contact != null) {
				followAfterContactResolution(contact);
			}
		} else {
			if (contact != null) {

				// With the VAC_DRIVELINK feature off, phones are first narrowed to the requested
				// type and then optionally to one ordinal.
				List<ContactData> resultMatches = filterPhonesByType(getPhoneType(), contact.getPhoneData());

				// Suppose two phones match the type. Order 3 exceeds 2, so the list is cleared and
				// the not-found prompt follows. Order 2 keeps only the second phone. An order of 0
				// or -1 keeps both.
				final int order = getPhoneTypeOrder();
				if (order > resultMatches.size()) {
					resultMatches.clear();
				} else if (order > 0) {
					resultMatches = Arrays.asList(resultMatches.get(order - 1));
				}

				// Exactly one phone resolves the contact, none gives a not-found prompt, and
				// several give a list prompt with a display string and a TTS string.
				if (resultMatches.size() == 1) {
					setContactData(resultMatches.get(0));
					followAfterContactResolution(contact);
				} else if (resultMatches.isEmpty()) {
					startActivityIfNeeded(getContactTypeFieldId(), getContext().getString(getContactNotFoundString()));
				} else {
					updateContactMatchPhonesAvailable(contact, resultMatches);
					final StringBuilder types = new StringBuilder();
					final StringBuilder ttsTypes = new StringBuilder();
					buildPhoneStringsForCurrentPage(types, ttsTypes, resultMatches);
					startActivityIfNeeded(getContactTypeFieldId(),
							new String[] { types.toString(), getContext().getString(getMultiplePhoneTypeString()) },
							new String[] { ttsTypes.toString(), getContext().getString(getMultiplePhoneTypeString()) });
				}
			} else {
				// Reached when there is no contact match yet, so the user is asked for a contact.
				startActivityIfNeeded(getContactTypeFieldId(), getContext().getString(getContactRequestString()));
			}
		}
	}
	
	/**
	 * Does nothing unless VAC_DRIVELINK is on. If the To value resolves to a list entry the list
	 * flow selects it; otherwise the SMS inbox flow starts with a no-contact prompt naming To.
	 */
	private void startInboxSearch() {
		if (DLFeatures.isTrue("VAC_DRIVELINK")) {
			if (DLListItemUtils.getNameIndex(getTo())) {
				IntegratedFlowManager.setFlowCommand("DM_LIST_SELECTED");
			} else {	
				FlowParams flowPrams = new FlowParams();

				flowPrams.mPrePromptString = getContext().getString(R.string.car_sms_read_no_contact, getTo());
				IntegratedFlowManager.startDmFlow("DM_SMS_INBOX", flowPrams);
			}
		}
	}

	private void followWithPhoneNumber(final String number) {
		Log.d(TAG, "followWithPhoneNumber - " + number);
		String newNumber;
		// The number is formatted for the detected country's ISO code, and the raw number is kept
		// when formatting returns null.
		final CountryDetector countryDetector = (CountryDetector) getContext().getSystemService("country_detector");
		final String formattedNumber = PhoneNumberUtils.formatNumber(number, countryDetector.detectCountry().getCountryIso());
		if (formattedNumber != null) {
			newNumber = formattedNumber;
		} else {
			newNumber = number;
		}
		Log.d(TAG, "followWithPhoneNumber format - " + newNumber);
		// Builds a one-phone ContactMatch whose name is the number itself, so the rest of the flow
		// can handle a dictated number like a resolved contact.
		final ContactMatch contactMatch = new ContactMatch(newNumber, null, 0L, null, false);
		final ContactData contactPhone = new ContactData(contactMatch, ContactData.Kind.Phone, newNumber, 0, 0);
		contactMatch.addPhone(contactPhone);
		setTo(newNumber);
		setContactMatch(contactMatch);
		setContactData(contactPhone);
		followAfterContactResolution(contactMatch);
	}

	protected CreateTypeActionHandler getCreateTypeActionHandler() {
		return new CreateTypeActionHandler();
	}

	/**
	 * Page returns to 1, phone type to 0 and order to -1, matching the defaults the handlers
	 * expect at the start of a dialog.
	 */
	@Override
	protected void cleanup() {
		super.cleanup();

		setContactData(null);
		setContactMatch(null);
		setContactMatches(null);
		setPage(1);
		setPhoneType(0);
		setPhoneTypeOrder(-1);
		setTo(null);
	}

	/**
	 * Returns false in both cases. Without an activity class an error is spoken; otherwise the
	 * activity is launched with NEW_TASK, which Android requires when starting an activity from a
	 * non-activity context, and the prompt and field id are passed as extras.
	 */
	protected abstract class StartActivityHandler implements ActionHandler {
		@Override
		public boolean executeAction(final VLAction action) {
			if (getActivity() == null) {
				//Car cannot support this functionality
				DLUnsupportedDomainHandler.showErrorTTS();
			} else {

				final Intent intent = new Intent(getContext(), getActivity());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("extra_prompt_string", getPrompt());
				intent.putExtra("extra_field_id", getContactFieldID().getValue());
				IntegratedFlowManager.startInternalActivity(getContext(), intent);
			}

			return false;
		}

		protected abstract Class<?> getActivity();

		protected abstract String getPrompt();
	}

	/**
	 * Returns true only when To is present and a contact search starts. A number ("Pn") without To
	 * is followed directly, and neither one leads to a request for a contact.
	 */
	protected class CreateTypeActionHandler implements ActionHandler {
		@Override
		public boolean executeAction(final VLAction action) {
			setTo(VLActionUtil.getParamString(action, TO_PARAMETER, false));

			final String phoneNumber = VLActionUtil.getParamString(action, "Pn", false);

			if (phoneNumber == null) {
				setPhoneType(VLActionUtil.getParamString(action, "PhoneType", false));

				if (getTo() != null) {
					startContactSearch();
					return true;
				}

				startActivityIfNeeded(getContactFieldID(), getContext().getString(getContactRequestString()));
			} else {
				if (getTo() != null) {
					final String phoneType = VLActionUtil.getParamString(action, "PhoneType", false);
					// This branch sets only the type code, so any phone-type order from an earlier
					// turn stays in effect.
					setPhoneType(DialUtil.getPhoneType(ContactType.CALL, phoneType));
					startContactSearch();
					return true;
				}

				followWithPhoneNumber(phoneNumber);
			}

			return false;
		}
	}

	/**
	 * Restores the contact match saved in the DM_DIAL_TYPE flow params first, so that
	 * followWithSingleContact works on that contact.
	 */
	protected class PhoneTypeActionHandler implements ActionHandler {
		@Override
		public boolean executeAction(final VLAction action) {
			final String ordinal = VLActionUtil.getParamString(action, WHICH_PARAMETER, false);

			final FlowParams f = IntegratedFlowManager.getFlowParams("DM_DIAL_TYPE");
			if (f != null) {
				setContactMatch(f.mContactMatch);
			}

			if(ordinal != null) {
				// An ordinal acts only when it resolves to a list index; otherwise this handler
				// does nothing further.
				if (DLListItemUtils.getOrdinalIndex(ordinal)) {
					IntegratedFlowManager.setFlowCommand("DM_LIST_ORDINAL");
				}
			} else {
				final String phoneType = VLActionUtil.getParamString(action, "PhoneType", false);

				if (phoneType != null) {
					setPhoneType(phoneType);
					followWithSingleContact();
				} else {
					// With neither an ordinal nor a type, the user is asked again to choose a
					// phone type.
					startActivityIfNeeded(getContactTypeFieldId(), getContext().getString(getMultiplePhoneTypeString()));
				}
			}

			return false;
		}
	}

	/**
	 * Branches are tested in order: an ordinal with stored matches, then next/prev paging, then an
	 * ordinal with no stored matches, and finally a name or number.
	 */
	protected class ContactTypeActionHandler implements ActionHandler {
		@Override
		public boolean executeAction(final VLAction action) {
			String errorString = "";
			final String ordinal = VLActionUtil.getParamString(action, SampleContactSearchController.WHICH_PARAMETER, false);
			final String command = VLActionUtil.getParamString(action, "Command", false);
			if (ordinal != null && SampleContactSearchControllerBase.getContactMatches() != null) {
				if (SampleContactSearchControllerBase.getContactMatches() != null) {
					// The ordinal is resolved against the visible page, not the whole list. The
					// page then resets to 1 so that paging of the chosen contact's phones starts
					// at the beginning.
					SampleContactSearchControllerBase.setContactMatch(OrdinalUtil.getElementFromList(getContactMatchesCurrentPage(), ordinal));
					currentPage = 1;
				}
				followWithSingleContact();
				
			} else if ("next".equalsIgnoreCase(command) || "prev".equalsIgnoreCase(command)) {
				final List<ContactMatch> contactMatches = SampleContactSearchControllerBase.getContactMatches();
				if (contactMatches == null) {
					final String callNoContacts = "There are no items available";
					errorString = callNoContacts;
				} else {
					// The error text stays empty on success, and any other PageException is
					// ignored. Either way the current page is shown again with the error text.
					try {
						changePage(command, contactMatches.size());
					} catch (final CannotMoveToNextPageException e) {
						errorString = "There are no more items. ";
					} catch (final CannotMoveToPreviousPageException e) {
						errorString = "You are currently at first page. ";
					} catch (final PageException e) {
					}
				}

				final String contactsStr = getContactStringForCurrentPage(contactMatches);
				startActivityIfNeeded(getContactFieldID(), errorString, contactsStr, getContext().getString(R.string.core_multiple_contacts, getTo()));
			} else if (ordinal != null){
				if (DLListItemUtils.getOrdinalIndex(ordinal)) {
					IntegratedFlowManager.setFlowCommand("DM_LIST_ORDINAL");
				}
			} else {
				final String to = VLActionUtil.getParamString(action, TO_PARAMETER, false);
				String pn = VLActionUtil.getParamString(action, "Pn", false);
				// A number without a name is followed directly. Otherwise a new To replaces the
				// stored one, and a missing To keeps the earlier value.
				if (pn != null && to == null) {
					followWithPhoneNumber(pn);
				} else {
					if (to != null) {
						setTo(to);
					}

					final String phoneType = VLActionUtil.getParamString(action, "PhoneType", false);

					final String address = getTo();
					if (!StringUtils.isBlank(address)) {
						if (phoneType != null) {
							setPhoneType(phoneType);
						}
						// Inside the SMS inbox flow a name starts an inbox lookup instead of a
						// contact search.
						if(IntegratedFlowManager.getCurrentFlow().equals("DM_SMS_INBOX")) {
							startInboxSearch();
						} else {
							startContactSearch();
						}
						
					} else {
						// With a blank name, VAC_DRIVELINK restarts the current flow with its own
						// params; otherwise the user is asked for a name again.
						if (DLFeatures.isTrue("VAC_DRIVELINK")) {
							final String flowID = IntegratedFlowManager.getCurrentFlow();
							IntegratedFlowManager.startDmFlow(flowID, IntegratedFlowManager.getFlowParams(flowID));
						} else {
							startActivityIfNeeded(getContactFieldID(), getContext().getString(R.string.no_name_reprompt_name));
						}
					}
				}
			}
			return false;
		}
	}

	/**
	 * Running the final action ends the flow, so this handler returns true, unlike the decline
	 * handler.
	 */
	private final class ConfirmedTypeActionHandler implements ActionHandler {
		@Override
		public boolean executeAction(final VLAction action) {
			runFinalActionAndCloseFlow();

			return true;
		}
	}

	private final class DeclinedTypeActionHandler implements ActionHandler {
		@Override
		public boolean executeAction(final VLAction action) {
			decline();
			return false;
		}
	}

	/**
	 * Appends "type: address" entries separated by ", " to both builders, with the TTS copy
	 * formatting each number for speech. The separator depends only on the length of types, so
	 * both builders should start out in step.
	 */
	protected void buildPhoneStrings(final StringBuilder types, final StringBuilder ttsTypes, final List<ContactData> phones) {
		for (final ContactData contactPhone : phones) {
			if (types.length() > 0) {
				types.append(", ");
				ttsTypes.append(", ");
			}

			types.append(getPhoneTypeString(contactPhone)).append(": ").append(contactPhone.address);
			ttsTypes.append(getPhoneTypeString(contactPhone)).append(": ").append(StringUtils.formatPhoneNumberForTTS(contactPhone.address));
		}
	}

	/**
	 * The boolean is passed straight back as the result of the controller's executeAction.
	 */
	protected interface ActionHandler {
		boolean executeAction(VLAction action);
	}
}

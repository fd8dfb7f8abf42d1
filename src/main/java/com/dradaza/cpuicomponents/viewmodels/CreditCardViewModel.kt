/*
 * Holds the state of a credit card number entry field: the typed number as LiveData, the scanned
 * value as Compose state, validity and enabled flags, and a one-shot scan request event. A scanned
 * number is formatted by the CreditCard provider that matches it and shown in the field. It is
 * then stored without spaces through setCreditCardNumber. Validation reads that stored string and
 * passes when any non-GENERIC CreditCard conforms to it.
 */
package com.dradaza.cpuicomponents.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent

class CreditCardViewModel: BaseViewModel() {

  private val creditCardNumberData: MutableLiveData<String> = MutableLiveData("")
  val creditCardNumber: LiveData<String> = creditCardNumberData

  private val scannedCreditCardNumber = mutableStateOf(TextFieldValue())
  val creditCardNumberFromScan: MutableState<TextFieldValue> = scannedCreditCardNumber

  var isCreditCardNumberInValid: MutableState<Boolean> = mutableStateOf(false)

  private val scanCreditCardClickEvent = MutableLiveData(SingleUseEvent(false))
  val scanCreditCardClick: LiveData<SingleUseEvent<Boolean>> = scanCreditCardClickEvent

  val isCcNumberFieldEnabled: MutableState<Boolean> = mutableStateOf(true)

  fun setCreditCardNumber(ccNumber: String) {
    // postValue sets the value later on the main thread, so an immediate validateCreditCardNumber
    // call may still see the old number; spaces are removed, e.g. "4111 1111" becomes "41111111".
    creditCardNumberData.postValue(ccNumber.replace(" ", ""))
  }

  fun setScannedCreditCardNumber(ccNumber: String) {
    val maskedNumber = getCreditCardProvider(ccNumber).formatNumber(ccNumber)
    // A collapsed TextRange at the string length puts the cursor after the last character.
    scannedCreditCardNumber.value = TextFieldValue(maskedNumber, TextRange(maskedNumber.length))
    setCreditCardNumber(maskedNumber)
  }

  fun handleScanCreditCardClickEvent() {
    scanCreditCardClickEvent.postValue(SingleUseEvent(true))
  }

  fun setCCNumberValidation(status: Boolean) {
    // Stores the inverse: a true status clears the invalid flag.
    isCreditCardNumberInValid.value = !status
  }

  fun setCCNumberFieldEnabled(enabled: Boolean) {
    isCcNumberFieldEnabled.value = enabled
  }

  fun getCreditCardProvider(ccNumber: String): CreditCard {
    var provider = CreditCard.GENERIC
    // Later matches overwrite earlier ones, so if several providers match, the last one in enum
    // order wins; with no match the result stays GENERIC.
    for (card in CreditCard.values()) {
      if (card != CreditCard.GENERIC && card.hasIdentifier(ccNumber)) {
        provider = card
      }
    }
    return provider
  }

  fun validateCreditCardNumber(): Boolean {
    var isValid = false
    for(card in CreditCard.values()){
      // A null stored value is checked as an empty string.
      val stringData = if(creditCardNumberData.value != null) creditCardNumberData.value else ""
      // GENERIC never counts as valid here, even if it conforms; the loop stops at the first
      // non-GENERIC match.
      isValid = if(card.conforms(stringData!!) && card != CreditCard.GENERIC) true else false
      if(isValid){
        break
      } else {
        continue
      }
    }
    return isValid
  }

}

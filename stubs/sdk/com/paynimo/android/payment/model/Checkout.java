// Stand-in for the Paynimo payment SDK's model.Checkout (billing, not served here).
// It is a stand-in: it only holds the request the app fills in and the response the stand-in
// PaymentModesActivity writes back; only the members the app calls, plus the fields that
// activity fills.
package com.paynimo.android.payment.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class Checkout implements Serializable {

    MerchantRequestPayload merchantRequestPayload = new MerchantRequestPayload();
    MerchantResponsePayload merchantResponsePayload = new MerchantResponsePayload();

    public void setMerchantIdentifier(String value) { merchantRequestPayload.merchantIdentifier = value; }
    public void setTransactionIdentifier(String value) { merchantRequestPayload.transaction.identifier = value; }
    public void setTransactionReference(String value) { merchantRequestPayload.transaction.reference = value; }
    public void setTransactionType(String value) { merchantRequestPayload.transaction.type = value; }
    public void setTransactionSubType(String value) { merchantRequestPayload.transaction.subType = value; }
    public void setTransactionCurrency(String value) { merchantRequestPayload.transaction.currency = value; }
    public void setTransactionAmount(String value) { merchantRequestPayload.transaction.amount = value; }
    public void setTransactionDateTime(String value) { merchantRequestPayload.transaction.dateTime = value; }
    public void setConsumerIdentifier(String value) { merchantRequestPayload.consumerIdentifier = value; }
    public void setConsumerEmailID(String value) { merchantRequestPayload.consumerEmailID = value; }
    public void setConsumerMobileNumber(String value) { merchantRequestPayload.consumerMobileNumber = value; }
    public void setConsumerAccountNo(String value) { merchantRequestPayload.consumerAccountNo = value; }

    public void addCartItem(String... item) {
        merchantRequestPayload.cartItems.add(item);
    }

    public MerchantRequestPayload getMerchantRequestPayload() { return merchantRequestPayload; }
    public MerchantResponsePayload getMerchantResponsePayload() { return merchantResponsePayload; }

    public static class MerchantRequestPayload implements Serializable {
        public String merchantIdentifier, consumerIdentifier, consumerEmailID, consumerMobileNumber, consumerAccountNo;
        public Transaction transaction = new Transaction();
        public ArrayList<String[]> cartItems = new ArrayList<String[]>();

        public Transaction getTransaction() { return transaction; }

        @Override
        public String toString() {
            try {
                JSONArray cart = new JSONArray();
                for (String[] item : cartItems) {
                    cart.put(new JSONArray(Arrays.asList(item)));
                }
                return new JSONObject()
                        .put("merchantIdentifier", merchantIdentifier)
                        .put("transaction", transaction.toJson())
                        .put("consumerIdentifier", consumerIdentifier)
                        .put("consumerEmailID", consumerEmailID)
                        .put("consumerMobileNumber", consumerMobileNumber)
                        .put("consumerAccountNo", consumerAccountNo)
                        .put("cart", cart).toString();
            } catch (JSONException e) {
                return "{}";
            }
        }
    }

    public static class Transaction implements Serializable {
        public String identifier, reference, type, subType, currency, amount, dateTime;

        public String getType() { return type; }
        public String getSubType() { return subType; }

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("identifier", identifier).put("reference", reference).put("type", type)
                    .put("subType", subType).put("currency", currency).put("amount", amount).put("dateTime", dateTime);
        }
    }

    public static class MerchantResponsePayload implements Serializable {
        public String merchantTransactionIdentifier = "";
        public PaymentMethod paymentMethod = new PaymentMethod();

        public String getMerchantTransactionIdentifier() { return merchantTransactionIdentifier; }
        public PaymentMethod getPaymentMethod() { return paymentMethod; }

        @Override
        public String toString() {
            try {
                PaymentTransaction t = paymentMethod.paymentTransaction;
                JSONObject transaction = new JSONObject().put("statusCode", t.statusCode)
                        .put("statusMessage", t.statusMessage).put("errorMessage", t.errorMessage)
                        .put("amount", t.amount).put("dateTime", t.dateTime).put("identifier", t.identifier)
                        .put("bankReferenceIdentifier", t.bankReferenceIdentifier)
                        .put("refundIdentifier", t.refundIdentifier).put("balanceAmount", t.balanceAmount)
                        .put("instruction", new JSONObject().put("id", t.instruction.id)
                                .put("statusCode", t.instruction.statusCode).put("errorcode", t.instruction.errorcode));
                return new JSONObject()
                        .put("merchantTransactionIdentifier", merchantTransactionIdentifier)
                        .put("paymentMethod", new JSONObject()
                                .put("bankSelectionCode", paymentMethod.bankSelectionCode)
                                .put("instrumentAliasName", paymentMethod.instrumentAliasName)
                                .put("paymentTransaction", transaction)).toString();
            } catch (JSONException e) {
                return "{}";
            }
        }
    }

    public static class PaymentMethod implements Serializable {
        public String bankSelectionCode = "", instrumentAliasName = "";
        public PaymentTransaction paymentTransaction = new PaymentTransaction();

        public String getBankSelectionCode() { return bankSelectionCode; }
        public String getInstrumentAliasName() { return instrumentAliasName; }
        public PaymentTransaction getPaymentTransaction() { return paymentTransaction; }
    }

    public static class PaymentTransaction implements Serializable {
        public String statusCode = "", statusMessage = "", errorMessage = "", amount = "", dateTime = "",
                identifier = "", bankReferenceIdentifier = "", refundIdentifier = "", balanceAmount = "";
        public Instruction instruction = new Instruction();

        public String getStatusCode() { return statusCode; }
        public String getStatusMessage() { return statusMessage; }
        public String getErrorMessage() { return errorMessage; }
        public String getAmount() { return amount; }
        public String getDateTime() { return dateTime; }
        public String getIdentifier() { return identifier; }
        public String getBankReferenceIdentifier() { return bankReferenceIdentifier; }
        public String getRefundIdentifier() { return refundIdentifier; }
        public String getBalanceAmount() { return balanceAmount; }
        public Instruction getInstruction() { return instruction; }
    }

    public static class Instruction implements Serializable {
        public String id = "", statusCode = "", errorcode = "";

        public String getId() { return id; }
        public String getStatusCode() { return statusCode; }
        public String getErrorcode() { return errorcode; }
    }
}

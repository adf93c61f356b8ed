/*
 * Holds one account's data as public fields: money figures as doubles, dates, plans, owners,
 * contacts, a location and a list of nested addresses. Each field has a plain getter and setter
 * that reads or writes it directly, with no checks, copying or derived values, so the accessors
 * and the fields give the same results. Two fields carry a suffix, active2 and limit2, but their
 * accessors are named isActive/setActive and getLimit/setLimit.
 */
package app.model;

import java.util.Date;
import java.util.List;

public class Account extends ValueTable {
    public Contact paymentMethod;
    /**
     * Money figures here are binary doubles, so arithmetic on them can pick up rounding error; for
     * example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double amount;
    public double fee;
    public double refundAmount;
    /**
     * netAmount is stored exactly as set; nothing in this class derives it from amount, fee,
     * grossAmount or refundAmount, so keeping these figures consistent is up to callers.
     */
    public double netAmount;
    public Contact deposit;
    public double grossAmount;
    /**
     * Holds instances of the inner Address class; no code in this class initialises it, so it is
     * null until setAddresses is called.
     */
    public List<Address> addresses;
    public String description;
    public GeoPoint location;
    public String name;
    public String email;
    /**
     * These are mutable java.util.Date objects, and the getters and setters pass the same object
     * through, so changing a Date after setting it also changes the account's value.
     */
    public Date createdAt;
    public Date updatedAt;
    /**
     * Backs isActive and setActive; the field name differs from the accessor names.
     */
    public boolean active2;
    public double balance;
    public Plan plan;
    public Owner owner;
    /**
     * Backs getLimit and setLimit, which use the name without the suffix.
     */
    public double limit2;
    /**
     * currency is typed Contact, like paymentMethod and deposit, and is stored as given.
     */
    public Contact currency;
    public double rating;
    public Contact contact;
    public double margin;
    public double discount;
    public double reserve;
    public double ceiling;
    public double threshold;
    public double offset;
    public Plan trialPlan;
    public Plan fallbackPlan;
    public Owner backupOwner;
    public Owner ownerSettings;
    public double adjustment;
    public double surcharge;
    public Contact secondaryContact;

    public Owner getOwner() {
        return owner;
    }

    public double getReserve() {
        return reserve;
    }

    public double getCeiling() {
        return ceiling;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public double getGrossAmount() {
        return grossAmount;
    }

    public Plan getPlan() {
        return plan;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits made through it change this
     * account.
     */
    public List<Address> getAddresses() {
        return addresses;
    }

    public double getRating() {
        return rating;
    }

    public Contact getCurrency() {
        return currency;
    }

    public double getThreshold() {
        return threshold;
    }

    /**
     * Reads active2, the field that setActive writes.
     */
    public boolean isActive() {
        return active2;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setActive(boolean active) {
        active2 = active;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setMargin(double margin) {
        this.margin = margin;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setLimit(double limit) {
        this.limit2 = limit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocation(GeoPoint location) {
        this.location = location;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setDeposit(Contact deposit) {
        this.deposit = deposit;
    }

    public void setSurcharge(double surcharge) {
        this.surcharge = surcharge;
    }

    public void setNetAmount(double netAmount) {
        this.netAmount = netAmount;
    }

    public void setOwnerSettings(Owner ownerSettings) {
        this.ownerSettings = ownerSettings;
    }

    public void setFallbackPlan(Plan fallbackPlan) {
        this.fallbackPlan = fallbackPlan;
    }

    public String getEmail() {
        return email;
    }

    public void setPaymentMethod(Contact paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public double getDiscount() {
        return discount;
    }

    public void setAdjustment(double adjustment) {
        this.adjustment = adjustment;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBackupOwner(Owner backupOwner) {
        this.backupOwner = backupOwner;
    }

    public double getMargin() {
        return margin;
    }

    public void setTrialPlan(Plan trialPlan) {
        this.trialPlan = trialPlan;
    }

    public Contact getContact() {
        return contact;
    }

    public void setSecondaryContact(Contact secondaryContact) {
        this.secondaryContact = secondaryContact;
    }

    public double getLimit() {
        return limit2;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public String getDescription() {
        return description;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public GeoPoint getLocation() {
        return location;
    }

    public void setReserve(double reserve) {
        this.reserve = reserve;
    }

    public double getFee() {
        return fee;
    }

    public void setCeiling(double ceiling) {
        this.ceiling = ceiling;
    }

    public Contact getDeposit() {
        return deposit;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public double getSurcharge() {
        return surcharge;
    }

    public void setGrossAmount(double grossAmount) {
        this.grossAmount = grossAmount;
    }

    public double getNetAmount() {
        return netAmount;
    }

    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    public Owner getOwnerSettings() {
        return ownerSettings;
    }

    public void setAddresses(List<Address> addresses) {
        // Keeps the caller's list reference, so later changes the caller makes to that list show
        // up here.
        this.addresses = addresses;
    }

    public Plan getFallbackPlan() {
        return fallbackPlan;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public Contact getPaymentMethod() {
        return paymentMethod;
    }

    public void setCurrency(Contact currency) {
        this.currency = currency;
    }

    public double getAmount() {
        return amount;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public double getAdjustment() {
        return adjustment;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public Owner getBackupOwner() {
        return backupOwner;
    }

    public Plan getTrialPlan() {
        return trialPlan;
    }

    public Contact getSecondaryContact() {
        return secondaryContact;
    }

    public double getOffset() {
        return offset;
    }

    /**
     * Address is a non-static inner class, so each instance is tied to an enclosing Account and is
     * created with account.new Address().
     */
    public class Address {
        /**
         * zipCode is a long, so leading zeros are lost; a code written as 01234 is held as 1234.
         */
        public long zipCode;
        public String city;
        public String street;
    }
}

/*
 * Carries one chat message's identifiers, reply and edit references, send time, text, location and
 * attachment list as public fields with matching accessors, so ValueTable's getProperty and
 * setProperty can address each by name. equals treats two messages as equal when all nine fields
 * match, with nulls equal only to nulls, and toString prints just the fields that are set.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class Message extends ValueTable {

    public String messageId;
    public String senderId;
    public String chatId;
    public String replyTo;
    public String editOf;
    public Long sendAt;
    public String messageText;
    public GeoPoint location;
    /**
     * Read back as a List, but setAttachments only accepts an ArrayList, so a name-based
     * setProperty call matches that setter directly only when the value's class is exactly
     * ArrayList.
     */
    public List<Attachment> attachments;
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof Message)) return false;
        Message other = (Message)obj;
        
        // List equality compares element by element in order through Attachment.equals, so the
        // same attachments in a different order make the messages differ.
        if(attachments == null) {
            if(other.attachments != null) return false;
        } else if(!attachments.equals(other.attachments)) return false;
        
        if(chatId == null) {
            if(other.chatId != null) return false;
        } else if(!chatId.equals(other.chatId)) return false;
        
        if(editOf == null) {
            if(other.editOf != null) return false;
        } else if(!editOf.equals(other.editOf)) return false;
        
        if(location == null) {
            if(other.location != null) return false;
        } else if(!location.equals(other.location)) return false;
        
        if(messageId == null) {
            if(other.messageId != null) return false;
        } else if(!messageId.equals(other.messageId)) return false;
        
        if(messageText == null) {
            if(other.messageText != null) return false;
        } else if(!messageText.equals(other.messageText)) return false;
        
        if(replyTo == null) {
            if(other.replyTo != null) return false;
        } else if(!replyTo.equals(other.replyTo)) return false;
        
        // sendAt is a boxed Long, so Long.equals compares the numeric values; == here would test
        // object identity instead.
        if(sendAt == null) {
            if(other.sendAt != null) return false;
        } else if(!sendAt.equals(other.sendAt)) return false;
        
        if(senderId == null) {
            if(other.senderId != null) return false;
        } else if(!senderId.equals(other.senderId)) return false;
        
        return true;
    }

    public void setAttachments(ArrayList<Attachment> attachments) {
    	System.out.println("hello");
		this.attachments = attachments;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this message.
	 */
	public List<Attachment> getAttachments() {
        return attachments;
    }


    public String getChatId() {
        return chatId;
    }

    public String getEditOf() {
        return editOf;
    }

    public GeoPoint getLocation() {
        return location;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public Long getSendAt() {
        return sendAt;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setEditOf(String editOf) {
        this.editOf = editOf;
    }

    public void setLocation(GeoPoint location) {
        this.location = location;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public void setSendAt(Long sendAt) {
        this.sendAt = sendAt;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    @Override
    public String toString() {
        // Each non-null field adds 'name -> value, ' and only attachments lacks the separator, so
        // a message with just messageId m1 prints 'Message [messageId -> m1, ]'.
        return "Message ["
           + (messageId != null ? "messageId -> " + messageId + ", " : "")
           + (senderId != null ? "senderId -> " + senderId + ", " : "")
           + (chatId != null ? "chatId -> " + chatId + ", " : "")
           + (replyTo != null ? "replyTo -> " + replyTo + ", " : "")
           + (editOf != null ? "editOf -> " + editOf + ", " : "")
           + (sendAt != null ? "sendAt -> " + sendAt + ", " : "")
           + (messageText != null ? "messageText -> " + messageText + ", " : "")
           + (location != null ? "location -> " + location + ", " : "")
           + (attachments != null ? "attachments -> " + attachments : "")
           + "]";
    }
    
    
}

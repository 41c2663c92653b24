/*
 * Helpers for local drafts of entities and of the child entities reached through their navigation
 * properties. copyAllChildren copies a source's selected children onto a target with the draft
 * flag flipped, then recurses into each copy. forAllEntities visits an entity or list and every
 * child below it. mergeWithSnapshot walks a draft and an active snapshot by entity key, marking
 * children found only in the draft as new and optionally adding deleted copies of children found
 * only in the snapshot. fioriDraftStyle and requiresLocalDrafts make yes-or-no decisions from a
 * type or a provider, and explainLocalDrafts builds a short reason text; every member is static.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Action1;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.UndefinedException;

abstract class DraftHandling
{
    /**
     * Copies the children of one entity to another, following navigation properties.
     *
     * <p>If names is empty, containment and cascade-delete navigation properties
     * are followed; otherwise only those whose qualified names are in names.
     *
     * <p>Only children whose draft flag equals the given one are copied. The copies
     * get the opposite draft flag and the source's backend ETag, and are marked new
     * if requested (otherwise they keep the source's old entity).
     */
    public static void copyAllChildren(EntityValue from, EntityValue to, boolean draft, boolean isNew, StringSet names)
    {
        EntityType fromType = from.getEntityType();
        PropertyList props = fromType.getNavigationProperties();
        final int count = props.length();
        for (int i = 0; i < count; ++i) {
            Property property = props.get(i);
            // When names is empty, the selection comes from the property's containment flag or its
            // delete action instead of a name match.
            boolean selectAll = names.isEmpty();
            boolean shouldCopy = selectAll
                    ? property.getContainsTarget() || property.getOnDeleteAction() == 1
                    : names.has(property.getQualifiedName());
            // Properties that hold no data value on the source are skipped, so the matching
            // property on the target is left untouched.
            if (shouldCopy && from.hasDataValue(property)) {
                EntitySet toSet = to.getEntitySet();
                // Copies go into the entity set that the target's set binds to this property name;
                // a missing binding stops the copy with a DataServiceException naming both.
                EntitySet toBinding = toSet.getPathBindings().get(property.getName());
                if (toBinding == null) {
                    throw DataServiceException.withMessage(CharBuffer.join5("Entity set '",
                            toSet.getLocalName(),
                            "' is missing navigation property binding for '",
                            property.getName(),
                            "'. This is needed for local draft operations."));
                }
                EntitySet toPathSet = NullableObject.getValue(toBinding);
                if (property.isCollection()) {
                    final EntityValueList fromList = property.getEntityList(from);
                    final EntityValueList toList = new EntityValueList(fromList.length())
                        .withType(property.getType());
                    final int toCount = fromList.length();
                    for (int k = 0; k < toCount; ++k) {
                        EntityValue fromValue = fromList.get(k);
                        // Only children whose draft flag equals draft are copied, and each copy
                        // gets !draft, so copying drafts (draft true) yields non-draft children
                        // and vice versa.
                        if (fromValue.isDraft() == draft) {
                            EntityValue toValue = fromValue.copyEntity().inSet(toPathSet);
                            toValue.setBackendETag(fromValue.getBackendETag());
                            toValue.setDraft(!draft);
                            toValue.setNew(isNew);
                            // Copies that are not new take over the source child's old entity; new
                            // copies get none set here.
                            if (!isNew) {
                                toValue.setOldEntity(fromValue.getOldEntity());
                            }
                            toList.add(toValue);
                            // Recursion uses the same draft, isNew and names values, so
                            // grandchildren are selected and flagged the same way.
                            copyAllChildren(fromValue, toValue, draft, isNew, names);
                        }
                    }

                    // An empty result leaves the target's existing list for this property as it
                    // was instead of replacing it.
                    if (toList.isNotEmpty()) {
                        property.setEntityList(to, toList);
                    }
                }

                else {
                    final EntityValue fromEntity = property.getNullableEntity(from);
                    // A null child, or one whose draft flag differs, leaves the target's
                    // single-valued property unchanged.
                    if (fromEntity != null && fromEntity.isDraft() == draft) {
                        EntityValue toEntity = fromEntity.copyEntity().inSet(toPathSet);
                        toEntity.setBackendETag(fromEntity.getBackendETag());
                        toEntity.setDraft(!draft);
                        toEntity.setNew(isNew);
                        if (!isNew) {
                            toEntity.setOldEntity(fromEntity.getOldEntity());
                        }
                        copyAllChildren(fromEntity, toEntity, draft,isNew, names);
                        // The child is attached only after its own children have been copied onto
                        // it.
                        property.setEntity(to, toEntity);
                    }
                }
            }
        }
    }

    public static String explainLocalDrafts(EntityValue entity, boolean isFiori) {
        StringList reasons = new StringList();
        if (isFiori) {
            reasons.add("with Fiori style");
        }

        if (entity.getDeepCreate()) {
            reasons.add("with deep create");
        }

        if (entity.getDeepUpdate()) {
            reasons.add("with deep update");
        }

        // With isFiori true and a deep create entity, the result is " (with Fiori style, or with
        // deep create)"; with no reasons it is the empty string.
        return reasons.isEmpty() ? "" : CharBuffer.join3(" (", reasons.join(", or "), ")");
    }

    public static boolean fioriDraftStyle(EntityType type)
    {
        // DraftUUID is checked first: if the type has it, its key status decides and
        // IsActiveEntity is not looked at.
        Property draftProperty = type.getPropertyMap().get("DraftUUID");
        if (draftProperty != null) {
            return draftProperty.isKey();
        }

        draftProperty = type.getPropertyMap().get("IsActiveEntity");
        if (draftProperty != null) {
            return draftProperty.isKey();
        }

        return false;
    }

    public static void forAllEntities(EntityValueOrList entity, final Action1<EntityValue> code)
    {
        if (entity instanceof EntityValue) {
            EntityValue entityValue = (EntityValue)entity;
            // The action runs on an entity before its children, so the visit is parent first and
            // depth first.
            code.call(entityValue);
            PropertyList navigationProperties = entityValue.getEntityType().getNavigationProperties();
            final int count = navigationProperties.length();
            for (int i = 0; i < count; ++i) {
                Property property = navigationProperties.get(i);
                if (entityValue.hasDataValue(property)) {
                    // Each navigation property with a data value is visited through its entity
                    // list, which recurses through the list branch below.
                    forAllEntities(property.getEntityList(entityValue), code);
                }
            }
        }

        else if (entity instanceof EntityValueList) {
            EntityValueList entityList = (EntityValueList)entity;
            final int count = entityList.length();
            for (int i = 0; i < count; ++i) {
                forAllEntities(entityList.get(i), code);
            }
        }

        else {
            // Not possible, since this is the union type of the above.
            throw new UndefinedException();
        }
    }

    public static void mergeWithSnapshot(
        EntityValue currentDraft, EntityValue activeSnapshot, boolean keepDeleted)
    {
        // Records the snapshot as the old entity and merges the child lists by key:
        // children only in the current draft are marked new, children only in the
        // snapshot are added back as deleted copies if keepDeleted is set.

        EntityType type = currentDraft.getEntityType();
        // Because of the recursion below, every matched pair of children also gets its snapshot
        // counterpart recorded as the old entity.
        currentDraft.setOldEntity(activeSnapshot);
        for (Property property : type.getNavigationProperties()) {
            if (currentDraft.hasDataValue(property)) {
                if (!activeSnapshot.hasDataValue(property)) {
                    // The snapshot has no such children, so all current ones are new.
                    forAllEntities(property.getEntityList(currentDraft), (EntityValue v) -> { v.setNew(true); });
                    continue;
                }

                EntityValueList currentList = property.getEntityList(currentDraft);
                EntityValueList snapshotList = property.getEntityList(activeSnapshot);
                // Starts empty with the current list's data type; it becomes the property's value
                // only for collections.
                EntityValueList replacementList = new EntityValueList().withType(currentList.getDataType());

                // Merge both lists sorted by key:
                //
                //  1. If the entity keys match, merge them recursively.
                //  2. If the current key goes first, mark it new and keep it.
                //  3. If the snapshot key goes first, discard it (unless we need to keep deleted).
                currentList.sortWith(EntityValueList.compareKeys);
                // Both lists are sorted in place by key, which the merge walk below depends on,
                // and they keep this new order afterwards.
                snapshotList.sortWith(EntityValueList.compareKeys);
                final int currentCount = currentList.length();
                final int snapshotCount = snapshotList.length();
                int currentIndex = 0;
                int snapshotIndex = 0;
                int compared;
                while (currentIndex < currentCount || snapshotIndex < snapshotCount) {
                    // UNKNOWN_ENTITY stands in for an exhausted side; it is never compared,
                    // because the checks below fix compared whenever either index has reached its
                    // count.
                    EntityValue nextCurrent = currentIndex < currentCount ? currentList.get(currentIndex) : UNKNOWN_ENTITY;
                    EntityValue nextBasis = snapshotIndex < snapshotCount ? snapshotList.get(snapshotIndex) : UNKNOWN_ENTITY;
                    // If the current side is exhausted, compared = 1 treats the remaining snapshot
                    // child as present only in the snapshot; if the snapshot side is exhausted, -1
                    // treats the remaining current child as new.
                    if (currentIndex == currentCount) {
                        compared = 1;
                    }

                    else if (snapshotIndex == snapshotCount) {
                        compared = -1;
                    }

                    else {
                        compared = EntityValue.compareKeys(nextCurrent, nextBasis);
                    }

                    // With current keys [1, 3] and snapshot keys [1, 2], the two 1s merge
                    // recursively and both sides advance. Next, 3 against 2 is positive, so
                    // snapshot 2 becomes a deleted copy if keepDeleted is set. The snapshot is
                    // then exhausted and 3 is marked new, giving [1, deleted 2, 3].
                    if (compared == 0) {
                        mergeWithSnapshot(nextCurrent, nextBasis, keepDeleted);
                        replacementList.add(nextCurrent);
                        // Execution then reaches the snapshot increment after the if chain, so a
                        // match advances both sides.
                        ++currentIndex;
                    }

                    else if (compared < 0) {
                        nextCurrent.setNew(true);
                        replacementList.add(nextCurrent);
                        ++currentIndex;
                        // continue skips the snapshot increment, because that snapshot child has
                        // not been consumed yet.
                        continue;
                    }

                    else {
                        if (keepDeleted) {
                            // The deleted copy is made from the snapshot child; without
                            // keepDeleted, the snapshot child is dropped from the result.
                            EntityValue deleted = nextBasis.copyEntity();
                            deleted.setNew(false);
                            deleted.setDeleted(true);
                            deleted.setBinding(true);
                            deleted.setChangeFlag(512, true);
                            replacementList.add(deleted);
                        }
                    }
                    ++snapshotIndex;
                }

                if (property.isCollection()) {
                    property.setEntityList(currentDraft, replacementList);
                }

                else {
                    // For a single-valued property the replacement list is not used: the draft
                    // keeps the first element of its key-sorted current list, or null when that
                    // list is empty.
                    property.setNullableEntity(currentDraft, currentList.isEmpty() ? null : currentList.first());
                }
            }
        }
    }

    public static boolean requiresLocalDrafts(DataServiceProvider provider)
    {
        // True for every provider except a CloudSyncProvider.
        return !(provider instanceof CloudSyncProvider);
    }

    public static final String REMEMBER_BACKEND_ETAG =
            "backend.etag";

    /**
     * Placeholder entity of the undefined type that mergeWithSnapshot uses for a side whose list
     * is exhausted.
     */
    public static final EntityValue UNKNOWN_ENTITY = EntityValue.ofType(EntityType.undefined);
}

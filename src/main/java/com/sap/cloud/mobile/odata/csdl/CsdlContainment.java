/*
 * Completes a parsed CSDL document by adding entity sets for entity types that can be reached only
 * by navigation, and then records navigation path bindings between sets. The first phase starts
 * from every entity type that has a set or singleton that is not client-only. For each navigation
 * property not yet handled whose target type has no set, singleton or counted set, it synthesizes
 * a set named after the target type in the source set's container and registers it in the
 * document, schema and container maps. The second phase binds each set's navigation property
 * names, and their partners in reverse, to target sets, keeping any binding already present.
 */
package com.sap.cloud.mobile.odata.csdl;

import com.sap.cloud.mobile.odata.DataInternal;
import com.sap.cloud.mobile.odata.DataSchema;
import com.sap.cloud.mobile.odata.EntityContainer;
import com.sap.cloud.mobile.odata.EntitySet;
import com.sap.cloud.mobile.odata.EntitySetList;
import com.sap.cloud.mobile.odata.EntityType;
import com.sap.cloud.mobile.odata.EntityTypeList;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.PropertyList;
import com.sap.cloud.mobile.odata.StringSet;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringFunction;

public abstract class CsdlContainment {

    public static void addTargetSets(CsdlDocument document) {
        // This method adds no entity types, so one list of types serves every pass of the loop.
        EntityTypeList allTypes = document.getEntityTypes().values();
        // Holds the qualified names of navigation properties already handled. Each pass that sets
        // complete to false adds at least one new name, and the number of properties is finite, so
        // the loop ends.
        StringSet done = new StringSet();
        // Repeat until a pass processes no new navigation property, since synthesized sets expose further types.
        for (;;) {
            boolean complete = true;
            int allCount = allTypes.length();
            for (int $i = 0; $i < allCount; $i++) {
                EntityType type = allTypes.get($i);
                EntitySet set = document.getLookupSets().get(type.getQualifiedName());
                if (set == null) {
                    // Singletons are stored as EntitySet too, so a type exposed only by a
                    // singleton also counts as reachable.
                    set = document.getLookupSingletons().get(type.getQualifiedName());
                }

                // Client-only sets never start a navigation walk, so their targets do not gain
                // synthesized sets through them.
                if (set != null && !set.isClientOnly()) {
                    PropertyList navs = type.getNavigationProperties();
                    int navCount = navs.length();
                    for (int $j = 0; $j < navCount; $j++) {
                        Property nav = navs.get($j);
                        if (!done.has(nav.getQualifiedName())) {
                            EntityType targetType = nav.getRelatedEntityType();
                            EntitySet targetSet = document.getLookupSets().get(targetType.getQualifiedName());
                            if (targetSet == null) {
                                targetSet = document.getLookupSingletons().get(targetType.getQualifiedName());
                            }

                            if (targetSet == null) {
                                // A set is synthesized only when the target type is not the entity
                                // type of any counted set; otherwise it is left alone even though
                                // no lookup was found.
                                if (targetType.getCountSets() == 0) {
                                    // Derives the container and schema from the source set's
                                    // target path. For example, "NS.Container/Orders" gives
                                    // container path "NS.Container" and schema path "NS", and
                                    // getRequired must find both.
                                    String setContainerPath = StringFunction.beforeLast(set.getTargetPath(), "/");
                                    EntityContainer container =  document.getEntityContainers().getRequired(setContainerPath);
                                    String schemaPath = StringFunction.beforeLast(setContainerPath, ".");
                                    DataSchema schema = document.getDataSchemas().getRequired(schemaPath);
                                    String localName = targetType.getLocalName();
                                    // For target type NS.Order in a container whose local name is
                                    // Container, this gives qualified name "Container.Order",
                                    // resource path "Order" and a target path joining the
                                    // container's qualified name with "/Order".
                                    EntitySet abstractSet = _new1(localName, targetType, CharBuffer.join3(container.getLocalName(), ".", localName), localName, true, CharBuffer.join3(container.getQualifiedName(), "/", localName));
                                    document.getEntitySets().set(abstractSet.getQualifiedName(), abstractSet);
                                    document.getLookupSets().set(abstractSet.getLocalName(), abstractSet);
                                    // Registering under the type's qualified name is what lets
                                    // later lookups by type, in this loop and in the binding
                                    // phase, find the new set.
                                    document.getLookupSets().set(targetType.getQualifiedName(), abstractSet);
                                    schema.getEntitySets().set(abstractSet.getQualifiedName(), abstractSet);
                                    schema.getLookupSets().set(abstractSet.getLocalName(), abstractSet);
                                    schema.getLookupSets().set(targetType.getLocalName(), abstractSet);
                                    container.getEntitySets().set(abstractSet.getLocalName(), abstractSet);
                                    DataInternal.createEntitySetMetrics(abstractSet);
                                    // Records that the type now has one set, so the count test
                                    // above will not synthesize a second one.
                                    targetType.setCountSets(1);
                                }
                            }

                            // Marks the property as handled even when nothing was synthesized, and
                            // flags the pass as incomplete so that another pass runs over the sets
                            // created so far.
                            done.add(nav.getQualifiedName());
                            complete = false;
                        }
                    }
                }
            }

            if (complete) {
                break;
            }
        }

        // Read after the loop ends, so synthesized sets are bound as well as declared ones.
        EntitySetList allSets = document.getEntitySets().values();
        int setCount = allSets.length();
        for (int $j = 0; $j < setCount; $j++) {
            EntitySet set = allSets.get($j);
            PropertyList navs = set.getEntityType().getNavigationProperties();
            int navCount = navs.length();
            for (int $i = 0; $i < navCount; $i++) {
                Property nav = navs.get($i);
                // A collection navigation binds to its item entity type, and a single-valued one
                // binds to its entity type.
                EntityType targetType = nav.isCollection() ? nav.getItemEntityType() : nav.getEntityType();
                EntitySet targetSet = document.getLookupSets().get(targetType.getQualifiedName());
                if (targetSet != null) {
                    // Keeps an existing binding under this name, so the first set recorded for a
                    // name stays in place.
                    if (!set.getPathBindings().has(nav.getName())) {
                        set.getPathBindings().set(nav.getName(), targetSet);
                    }

                    // A null partner path becomes an empty string before the property map lookup.
                    String reverseNavName = StringDefault.emptyIfNull(nav.getPartnerPath());
                    Property reverseNav = targetType.getPropertyMap().get(reverseNavName);
                    if (reverseNav != null) {
                        if (!targetSet.getPathBindings().has(reverseNav.getName())) {
                            // Binds the partner property on the target set back to the source set,
                            // only if that name is still unbound there.
                            targetSet.getPathBindings().set(reverseNav.getName(), set);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an EntitySet from the given fields; its one caller passes true for synthesizedTarget.
     */
    private static EntitySet _new1(String localName, EntityType entityType, String qualifiedName, String resourcePath, boolean synthesizedTarget, String targetPath) {
        EntitySet result = new EntitySet();
        result.setLocalName(localName);
        result.setEntityType(entityType);
        result.setQualifiedName(qualifiedName);
        result.setResourcePath(resourcePath);
        result.setSynthesizedTarget(synthesizedTarget);
        result.setTargetPath(targetPath);
        return result;
    }

}

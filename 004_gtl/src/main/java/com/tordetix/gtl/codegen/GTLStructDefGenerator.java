/*
 * Turns a STRUCT node into a StructDef and registers it with the shared generator. build rejects a
 * name already registered, takes a fresh type ID, copies the parent's members with their
 * addresses, then appends the struct's own members. generate_v4 first follows the parent chain to
 * the top struct and marks it as an ancestor. A parent must be registered before its child, or
 * build fails.
 */
package com.tordetix.gtl.codegen;

import com.tordetix.gtl.compiler.GTLDataDef;
import com.tordetix.gtl.compiler.GTLDimensionDef;
import com.tordetix.gtl.compiler.GTLStructDef;
import com.tordetix.gtl.compiler.Node;

import java.util.ArrayList;

/**
 * STRUCT Name [: Parent] { members }. The parent's members come first, then the struct's own;
 * a member's address is its slot. From version 4 on, the root of a hierarchy carries the hidden
 * type-ID slot 0, so every struct of the hierarchy starts with it.
 */
public class GTLStructDefGenerator {
	private GTLProgGenerator env;
	private GTLStructDef node;

	public GTLStructDefGenerator(GTLProgGenerator env, GTLStructDef node) {
		this.env = env;
		this.node = node;
	}

	public void generate() throws CodeGenException {
		env.addStructDef(build());
	}

	public void generate_v4() throws CodeGenException {
		if (node.parentName != null) {
			GTLProgGenerator.StructDef root = env.findStructDef(node.parentName);
			// Stops at a struct with no parent, or at null when a name in the chain is not
			// registered, in which case nothing is marked.
			while (root != null && root.parentName != null)
				root = env.findStructDef(root.parentName);
			if (root != null)
				root.markAsAncestor();
		}
		env.addStructDef(build());
	}

	private GTLProgGenerator.StructDef build() throws CodeGenException {
		if (env.findStructDef(node.name) != null)
			throw new CodeGenException(node.startToken, "Struct " + node.name + " already defined!");
		GTLProgGenerator.StructDef sd = new GTLProgGenerator.StructDef();
		sd.name = node.name;
		sd.parentName = node.parentName;
		sd.typeID = env.makeStructId();
		sd.members = new ArrayList<GTLProgGenerator.VariableDef>();
		if (node.parentName != null) {
			GTLProgGenerator.StructDef parent = env.findStructDef(node.parentName);
			if (parent == null)
				throw new CodeGenException(node.startToken, "Unknown parent struct " + node.parentName);
			for (GTLProgGenerator.VariableDef m : parent.members) {
				GTLProgGenerator.VariableDef copy = new GTLProgGenerator.VariableDef();
				copy.type = m.type;
				copy.typeName = m.typeName;
				copy.name = m.name;
				copy.functionID = -1;
				// Inherited members keep the parent's slots, so they sit at the same addresses in
				// parent and child.
				copy.address = m.address;
				sd.members.add(copy);
			}
		}
		Node[] defs = GTLProgGenerator.findChildren(node, GTLDataDef.class);
		for (int i = 0; i < defs.length; i++) {
			GTLDataDef def = (GTLDataDef) defs[i];
			// Inherited copies are already in members, so redeclaring a parent's member name is
			// also an error.
			if (sd.findMember(def.variable.image) != null)
				throw new CodeGenException(def.variable, "Member " + def.variable.image + " already defined!");
			GTLProgGenerator.VariableDef m = new GTLProgGenerator.VariableDef();
			boolean isArray = GTLProgGenerator.findChild(def, GTLDimensionDef.class) != null;
			m.type = GTLFunctionDefGenerator.dataType(env, def.dataType, def.dataTypeName, isArray, def.variable, node.name);
			m.typeName = def.dataTypeName;
			m.name = def.variable.image;
			m.functionID = -1;
			// Next free slot: with parent members a and b at 0 and 1, the first own member gets 2.
			m.address = sd.members.size();
			sd.members.add(m);
		}
		return sd;
	}
}
